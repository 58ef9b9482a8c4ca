package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinner in the middle of the player while the class is entered. */
public class LoadingPresenter {
    private final ProgressBar progress;

    public LoadingPresenter(ViewGroup root) {
        progress = new ProgressBar(root.getContext());
        progress.setVisibility(View.GONE);
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        progress.setVisibility(View.VISIBLE);
    }

    public void hide() {
        progress.setVisibility(View.GONE);
    }
}
