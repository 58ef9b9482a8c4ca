package unnamed;

import android.view.View;

import com.vallenix.android.paging.LoadState;

/**
 * The views that tell a paged list's state: the list's container, a loading view and a hint that
 * shows when the first page comes back empty.
 */
public class LoadingViews {
    public final View container;
    public final View loading;
    public final View hint;

    public LoadingViews(View container, View loading, View hint) {
        this.container = container;
        this.loading = loading;
        this.hint = hint;
    }

    /** Shows the list's state: loading the first page, empty, or the list. */
    public void render(LoadState state, boolean hasData) {
        if ((state == LoadState.INIT_LOADING_WITHOUT_CACHE || state == LoadState.INIT_LOADING_WITH_CACHE) && !hasData) {
            showLoading(loading);
        } else if (state == LoadState.INIT_LOAD_SUCCESS && !hasData) {
            showEmpty(hint);
        } else {
            showContent(container);
        }
    }

    public void showLoading(View loadingView) {
        loadingView.setVisibility(View.VISIBLE);
        hint.setVisibility(View.GONE);
    }

    public void showEmpty(View emptyHint) {
        loading.setVisibility(View.GONE);
        emptyHint.setVisibility(View.VISIBLE);
    }

    public void showContent(View content) {
        loading.setVisibility(View.GONE);
        hint.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }
}
