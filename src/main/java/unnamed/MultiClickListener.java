package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Counts quick successive clicks on a view: each click within {@link #INTERVAL_MS} of the one
 * before adds one, a slower click (or one on another view) starts again at 1. The callback hears
 * every click with the count so far.
 */
public class MultiClickListener {

    public static final long INTERVAL_MS = 500;

    public interface Callback {
        void onClick(View view, int clickCount);
    }

    private final Callback callback;
    private View lastView;
    private long lastClickTime;
    private int count;

    public MultiClickListener(Callback callback) {
        this.callback = callback;
    }

    public void handleClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (view == lastView && now - lastClickTime <= INTERVAL_MS) {
            count++;
        } else {
            count = 1;
        }
        lastView = view;
        lastClickTime = now;
        callback.onClick(view, count);
    }
}
