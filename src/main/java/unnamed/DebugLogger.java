package unnamed;

import android.util.Log;

/** Writes a {@link Loggable}'s lines to the device log under its tag. */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static String getDebugTag(Object owner) {
        return owner.getClass().getSimpleName();
    }

    public static void logDebug(Object owner, String message) {
        Log.d(getDebugTag(owner), message);
    }

    public static void logDebugTagged(Object owner, String key, String message) {
        Log.d(getDebugTag(owner), key + ": " + message);
    }

    public static void logError(Object owner, String message) {
        Log.e(getDebugTag(owner), message);
    }

    public static void logErrorTagged(Object owner, String key, String message) {
        Log.e(getDebugTag(owner), key + ": " + message);
    }

    public static void logWarning(Object owner, String key, String message) {
        Log.w(getDebugTag(owner), key + ": " + message);
    }

    public static void logVerbose(Object owner, String key, String message) {
        Log.v(getDebugTag(owner), key + ": " + message);
    }

    public static void debugLog(Object owner, String message) {
        Log.d(getDebugTag(owner), message);
    }
}
