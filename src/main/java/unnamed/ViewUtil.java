package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** View tree helpers. */
public final class ViewUtil {

    private ViewUtil() {
    }

    /** Adds the view to the parent, taking it from the parent it had before. */
    public static void addChild(ViewGroup parent, View child) {
        if (child.getParent() == parent) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child);
    }
}
