package unnamed;

import android.view.ViewConfiguration;

/** Reads the device's touch settings. */
public final class ViewConfigurationHelper {

    private ViewConfigurationHelper() {
    }

    /** How far (px) a touch moves before it counts as a drag. */
    public static int getTouchSlop(ViewConfiguration configuration) {
        return configuration.getScaledTouchSlop();
    }
}
