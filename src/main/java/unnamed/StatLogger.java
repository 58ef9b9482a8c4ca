package unnamed;

import android.util.Log;

/** Logs a module's warnings and events (level, module, page, message) to the device log. */
public class StatLogger {

    private static final StatLogger INSTANCE = new StatLogger();

    public static StatLogger getInstance() {
        return INSTANCE;
    }

    public void log(String level, String module, String page, String message) {
        Log.i("StatLogger", level + " " + module + (page == null ? "" : " " + page) + ": " + message);
    }

    /** An event of the statistics known by its id alone. */
    public static void logEvent(long eventId) {
        INSTANCE.log("event", String.valueOf(eventId), null, "");
    }

    /** An event of the statistics: its id, its name and the value it took. */
    public static void logEvent(int eventId, String name, String value) {
        INSTANCE.log("event", String.valueOf(eventId), name, value);
    }
}
