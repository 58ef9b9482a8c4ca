package unnamed;

import android.app.Activity;

/** Leaving screens. */
public final class NavigationUtils {
    private NavigationUtils() {
    }

    public static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
