package unnamed;

import android.util.Log;

/** The app's debug log lines, by tag. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
