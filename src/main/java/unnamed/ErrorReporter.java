package unnamed;

import android.util.Log;

/** Reports an unexpected state (level, page, message) to the device log. */
public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(String level, String page, String message) {
        Log.w("ErrorReporter", level + (page == null ? "" : " " + page) + ": " + message);
    }
}
