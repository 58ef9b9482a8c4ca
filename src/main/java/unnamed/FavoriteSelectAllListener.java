package unnamed;

import android.view.View;

import com.vallenix.android.module.feed.activity.FavoriteActivity;
import com.vallenix.android.module.feed.model.Article;

/** Selects every news favourite, or none when all are selected. */
public class FavoriteSelectAllListener implements View.OnClickListener {
    private final FavoriteActivity activity;

    public FavoriteSelectAllListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean select = activity.selectedCount != activity.articles.size();
        for (Article article : activity.articles) {
            article.selected = select;
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateEditBar();
    }
}
