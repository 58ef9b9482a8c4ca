package unnamed;

import android.view.View;

import com.vallenix.android.paging.LoadState;

/**
 * Shows a list's load state over its content: the loading view while the first page loads with
 * nothing on screen, the hint view when a later page fails, the content otherwise.
 */
public class LoadStateView {

    private final View content;
    private final View loading;
    private final View hint;

    public LoadStateView(View content, View loading, View hint) {
        this.content = content;
        this.loading = loading;
        this.hint = hint;
    }

    public void setLoadState(LoadState state) {
        show(loading, state == LoadState.INIT_LOADING_WITHOUT_CACHE);
        show(hint, state == LoadState.LOAD_NEXT_FAILED);
        show(content, state != LoadState.INIT_LOADING_WITHOUT_CACHE);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
