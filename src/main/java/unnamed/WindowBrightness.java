package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** Sets an activity window's brightness (0..255); a negative value makes it follow the system. */
public final class WindowBrightness {
    private WindowBrightness() {
    }

    public static void set(Activity activity, int value) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = value < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.min(value, 255) / 255f;
        activity.getWindow().setAttributes(params);
    }
}
