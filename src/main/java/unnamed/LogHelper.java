package unnamed;

import android.util.Log;

/** The app's own log lines of what the user did (e.g. "logout click"), under one tag. */
public final class LogHelper {

    public static final String TAG = "UserAction";

    private LogHelper() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
