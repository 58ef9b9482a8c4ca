package unnamed;

import android.app.Activity;
import android.content.Context;

/** The uni overlay guides: a closed guide is remembered per screen, so it counts as seen. */
public final class GuideUtils {
    private static final String PREFS = "uni.guide";

    private GuideUtils() {
    }

    public static void onGuideClosed(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(activity.getClass().getName() + ".closed", true).apply();
    }
}
