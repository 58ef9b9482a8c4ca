package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * How long the user has been studying in this run of the app: a break (the question screen's rest
 * tip) pauses the count and resumes it.
 */
public class SessionTracker {
    private static long studied;
    private static long runningSince = SystemClock.elapsedRealtime();

    public static synchronized void pause(Context context) {
        if (runningSince >= 0) {
            studied += SystemClock.elapsedRealtime() - runningSince;
            runningSince = -1;
        }
    }

    public static synchronized void resume(Context context) {
        if (runningSince < 0) {
            runningSince = SystemClock.elapsedRealtime();
        }
    }
}
