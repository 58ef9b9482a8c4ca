package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vallenix.android.module.feed.model.Article;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/** The rows of the news favourites: the title, and while editing a box that shows the selection. */
public class FavoriteArticleAdapter extends BaseAdapter {
    private final Context context;
    private List<Article> items = new ArrayList<>();
    public boolean editing;

    public FavoriteArticleAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Article> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Article getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.feed_favorite_item, parent, false);
        }
        Article article = getItem(position);
        ((TextView) view.findViewById(R.id.favorite_title)).setText(article.getTitle());
        CheckBox check = view.findViewById(R.id.favorite_check);
        check.setVisibility(editing ? View.VISIBLE : View.GONE);
        check.setChecked(article.selected);
        return view;
    }
}
