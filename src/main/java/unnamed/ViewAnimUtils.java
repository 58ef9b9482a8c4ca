package unnamed;

import android.view.View;
import android.widget.TextView;

/** Small view state changes of the player's bars. */
public final class ViewAnimUtils {
    private ViewAnimUtils() {
    }

    /** Shows or hides the view, fading it in when it appears. */
    public static void setVisibleAnimated(View view, boolean visible) {
        if (visible && view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(200).start();
        } else if (!visible) {
            view.setVisibility(View.GONE);
        }
    }

    /** The full-screen button shows whether the video fills the screen (the button then leaves it). */
    public static void updateFullscreenState(View button, boolean fullscreen) {
        button.setSelected(fullscreen);
        if (button instanceof TextView) {
            ((TextView) button).setText(fullscreen ? "退出全屏" : "全屏");
        }
    }
}
