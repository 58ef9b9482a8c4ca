package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Pads a bar or header by the status bar's height, as the insets give it, so that it shows below
 * the status bar of a full-screen window; a consuming one keeps the insets from the views after it.
 */
public class InsetsListener implements View.OnApplyWindowInsetsListener {

    private final boolean consume;
    private int paddingTop = -1;

    public InsetsListener() {
        this(false);
    }

    public InsetsListener(boolean consume) {
        this.consume = consume;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        if (paddingTop < 0) {
            paddingTop = v.getPaddingTop();
        }
        v.setPadding(v.getPaddingLeft(), paddingTop + insets.getSystemWindowInsetTop(), v.getPaddingRight(),
                v.getPaddingBottom());
        return consume ? insets.consumeSystemWindowInsets() : insets;
    }
}
