package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps the screen on while a training camp's exercise or analysis is open (refreshed as its clock runs). */
public final class CampActivityHelper {

    private CampActivityHelper() {
    }

    public static void update(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
