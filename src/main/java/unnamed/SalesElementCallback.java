package unnamed;

import com.vallenix.android.business.sales_view.SalesLayoutView;

/** Hooks a sales page gives its elements; each does nothing unless the page overrides it. */
public interface SalesElementCallback {
    default void onMoreCommentsClick(SalesLayoutView.Element element) {
    }

    default void onVideoPlay(SalesLayoutView.Element element) {
    }
}
