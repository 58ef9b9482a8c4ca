package unnamed;

import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import com.vallenix.android.module.feed.activity.FavoriteActivity;

/** Loads the news favourites after the last one shown. */
public class FavoriteLoadMoreListener implements OnLoadMoreListener {
    private final FavoriteActivity activity;

    public FavoriteLoadMoreListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        int n = activity.articles.size();
        activity.loadPage(n == 0 ? 0L : activity.articles.get(n - 1).getScore());
    }
}
