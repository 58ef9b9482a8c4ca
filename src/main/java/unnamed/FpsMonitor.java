package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

/**
 * Watches the frame rate of the main thread: frames are counted each second, and a second with
 * fewer than 30 frames while drawing is logged with its rate.
 */
public class FpsMonitor {
    private static final int LOW_FPS = 30;
    private static boolean started;
    private static long windowStart;
    private static int frames;
    private static int lastFps;

    public static void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) {
                return;
            }
            started = true;
            Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    long now = frameTimeNanos / 1_000_000;
                    if (windowStart == 0) {
                        windowStart = now;
                    }
                    frames++;
                    if (now - windowStart >= 1000) {
                        lastFps = (int) (frames * 1000 / (now - windowStart));
                        if (lastFps < LOW_FPS && frames > 1) {
                            Log.w("FpsMonitor", "low frame rate: " + lastFps + " fps");
                        }
                        windowStart = now;
                        frames = 0;
                    }
                    Choreographer.getInstance().postFrameCallback(this);
                }
            });
        });
    }

    /** The frame rate of the last full second, 0 before one was measured. */
    public static int getLastFps() {
        return lastFps;
    }
}
