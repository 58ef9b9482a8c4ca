package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Counts quick taps on one view: each tap that follows the last within {@value #INTERVAL_MS} ms
 * adds one, a slower one starts again at 1. The callback gets the view and the count so far, so a
 * screen can act on, say, the fifth tap in a row.
 */
public class ActionClickHelper {

    public static final long INTERVAL_MS = 500;

    public abstract static class Callback {
        public abstract void onClick(View view, int key);
    }

    private final Callback callback;
    private long lastClickTime;
    private int count;

    public ActionClickHelper(Callback callback) {
        this.callback = callback;
    }

    public void dispatch(View view) {
        long now = SystemClock.uptimeMillis();
        count = count > 0 && now - lastClickTime <= INTERVAL_MS ? count + 1 : 1;
        lastClickTime = now;
        callback.onClick(view, count);
    }
}
