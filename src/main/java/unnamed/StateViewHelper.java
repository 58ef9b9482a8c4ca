package unnamed;

import android.view.View;
import android.widget.TextView;

import com.vallenix.android.paging.LoadState;
import com.vallenix.android.servant.R;

/**
 * Shows one of a list's three states: the content, the loading view while the first page loads, or
 * the hint view (an empty list, or a first load that failed: tapping the hint retries). Subclasses
 * fill the empty hint in {@link #onEmptyShown} (older screens: {@link #onBindView}).
 */
public class StateViewHelper {

    private final View contentView;
    private final View loadingView;
    private final View hintView;
    private Runnable retry;

    public StateViewHelper(View contentView, View loadingView, View hintView) {
        this.contentView = contentView;
        this.loadingView = loadingView;
        this.hintView = hintView;
    }

    /** What a tap on the failure hint does (the list's retry). */
    public void setRetry(Runnable retry) {
        this.retry = retry;
    }

    /** Shows the view of a list's load state, given whether the list holds items. */
    public void render(LoadState state, boolean hasItems) {
        if (hasItems) {
            showContent();
        } else if (state == LoadState.INIT_LOADING_WITHOUT_CACHE || state == LoadState.INIT_LOADING_WITH_CACHE) {
            showLoading();
        } else if (state == LoadState.LOAD_NEXT_FAILED) {
            showFailed();
        } else if (state == LoadState.INIT_LOAD_SUCCESS) {
            showEmpty();
        }
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(hintView);
        if (hintView != null) {
            hintView.setOnClickListener(null);
            onEmptyShown(hintView);
        }
    }

    public void showFailed() {
        show(hintView);
        if (hintView != null) {
            showHint(hintView, hintView.getContext().getString(R.string.click_retry_network_request), 0);
            hintView.setOnClickListener(v -> {
                if (retry != null) {
                    retry.run();
                }
            });
        }
    }

    /** Fills the empty hint; by default through {@link #onBindView}. */
    public void onEmptyShown(View view) {
        onBindView(view);
    }

    public void onBindView(View view) {
        onEmpty(view);
    }

    /** Older name of the empty hint's hook. */
    public void onEmpty(View view) {
    }

    public void setHint(View view, CharSequence text, int drawableRes) {
        showHint(view, text, drawableRes);
    }

    /** Puts a text and an image above it into the hint view (a TextView, or one inside it). */
    public void showHint(View view, CharSequence text, int drawableRes) {
        TextView textView = view instanceof TextView ? (TextView) view : null;
        if (textView == null && view != null) {
            View inner = view.findViewById(R.id.hint_text);
            textView = inner instanceof TextView ? (TextView) inner : null;
        }
        if (textView != null) {
            textView.setText(text);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        }
    }

    public void showEmptyState(View view, CharSequence text, int drawableRes) {
        showHint(view, text, drawableRes);
    }

    private void show(View shown) {
        for (View v : new View[]{contentView, loadingView, hintView}) {
            if (v != null) {
                v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
            }
        }
    }
}
