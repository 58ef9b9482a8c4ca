package unnamed;

import android.app.Activity;
import android.graphics.Color;

/** Window set-up shared by the plain screens. */
public final class UiHelper {
    private UiHelper() {
    }

    /** A white status bar with dark icons. */
    public static void setupWindow(Activity activity) {
        WindowUtils.setStatusBarColor(activity.getWindow(), Color.WHITE);
        WindowUtils.setDarkIcons(activity.getWindow());
    }
}
