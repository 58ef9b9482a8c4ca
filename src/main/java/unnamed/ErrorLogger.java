package unnamed;

import android.app.Activity;
import android.util.Log;

/** Writes errors that a screen recovers from to the log (the activity names where it happened). */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }

    /** A message at a level ("warning", "error"), with the error that caused it if any. */
    public void log(String level, Throwable error, String message) {
        Log.e(TAG, level + ": " + message, error);
    }

    public static void log(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void log(String tag, String message) {
        Log.w(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logFor(Class<?> source, String message) {
        Log.w(source.getSimpleName(), message);
    }

    /** A failed request of the screen: its status and message. */
    public static void logApiError(Activity activity, Exception error) {
        Log.w(TAG, activity.getClass().getSimpleName() + ": " + error.getMessage(), error);
    }

    public static void reportError(Activity activity, Throwable error) {
        Log.e(TAG, activity.getClass().getSimpleName(), error);
    }
}
