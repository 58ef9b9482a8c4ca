package unnamed;

import android.provider.Settings;
import android.view.Window;

/** The system's brightness settings and a window's own brightness, on the 0..255 scale. */
public final class SystemBrightness {
    private SystemBrightness() {
    }

    public static boolean isAutoBrightness() {
        return Settings.System.getInt(AppContextHolder.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /** The window's brightness, or the system's when the window follows it. */
    public static int getWindowBrightness(Window window) {
        float own = window.getAttributes().screenBrightness;
        if (own >= 0) {
            return Math.round(own * 255);
        }
        return Settings.System.getInt(AppContextHolder.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 127);
    }
}
