package unnamed;

import android.util.Log;

/** Trace lines of a module's long-running work (uploads, recordings), with an optional extra. */
public final class TraceLogger {
    private static final TraceLogger INSTANCE = new TraceLogger();

    public static TraceLogger getInstance() {
        return INSTANCE;
    }

    public void log(String module, Object extra, String message) {
        Log.i("trace." + module, extra == null ? message : message + " " + extra);
    }
}
