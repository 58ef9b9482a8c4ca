package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * A player's own screen brightness (0..255): it starts from the window's (or the system's)
 * brightness, is set from the player's bar, kept across a restart of the screen and put back on
 * the window when the screen comes back.
 */
public class BrightnessController {
    private static final String STATE_BRIGHTNESS = "brightness.current";

    private final Activity activity;
    public int currentBrightness = -1;

    public BrightnessController(Activity activity) {
        this.activity = activity;
    }

    public void loadBrightness() {
        if (currentBrightness < 0) {
            currentBrightness = SystemBrightness.getWindowBrightness(activity.getWindow());
        }
    }

    /** {@code apply}: put it on the window now; {@code keep}: it is the value the player keeps. */
    public void setBrightness(int value, boolean apply, boolean keep) {
        int brightness = Math.max(1, Math.min(value, 255));
        if (apply) {
            WindowBrightness.set(activity, brightness);
        }
        if (keep) {
            currentBrightness = brightness;
        }
    }

    public void onResume() {
        if (currentBrightness >= 0) {
            WindowBrightness.set(activity, currentBrightness);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            onResume();
        }
    }

    public void saveState(Bundle outState) {
        outState.putInt(STATE_BRIGHTNESS, currentBrightness);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentBrightness = savedInstanceState.getInt(STATE_BRIGHTNESS, currentBrightness);
        }
    }
}
