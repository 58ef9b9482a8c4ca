package unnamed;

import android.os.SystemClock;

/** Drops taps that follow the last one within half a second. */
public class ClickUtils {
    private static final long INTERVAL_MS = 500;
    private static long lastClick = -INTERVAL_MS;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < INTERVAL_MS;
        if (!fast) {
            lastClick = now;
        }
        return fast;
    }
}
