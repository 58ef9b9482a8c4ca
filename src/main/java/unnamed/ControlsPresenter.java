package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The player's control bars: the views of the root whose tag is "controls", shown and hidden
 * together; a tap on the touch area toggles them.
 */
public class ControlsPresenter implements PlayerView {
    private final ViewGroup root;
    private boolean showing = true;

    public ControlsPresenter(ViewGroup root, View touchArea) {
        this.root = root;
        touchArea.setOnClickListener(v -> setShowing(!showing));
    }

    public void show() {
        setShowing(true);
    }

    public void hide() {
        setShowing(false);
    }

    private void setShowing(boolean showing) {
        this.showing = showing;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if ("controls".equals(child.getTag())) {
                child.setVisibility(showing ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The bars come back after a turn, so the user sees where they are.
        show();
    }
}
