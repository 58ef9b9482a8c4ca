/*
 * Writes info and error lines to logcat under one fixed tag with the source appended, so
 * tag("Net") yields that tag followed by ": Net".
 */
package unnamed;

import android.util.Log;

public class SecurityLogger {

    private static final String TAG = "SecurityComp10105310";
    public static String tag(String source) { return TAG + ": " + source; }
    public static void info(String source, final String msg) {
        android.util.Log.i(tag(source), msg);
    }
    // debug output is disabled
    public static void debug(String source, final String msg) {
    }

    public static void error(String source, final String msg) {
        Log.e(tag(source), msg);
    }
}
