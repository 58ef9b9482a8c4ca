package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the statistics service the result screens report to (it can't be had): each event,
 * with its attributes, goes to the app's event records, {@link EventLogger}.
 */
public class StatsManager {

    private static final StatsManager INSTANCE = new StatsManager();

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String eventId) {
        EventLogger.record(eventId, null);
    }

    /** An event of the app's own (a count that changed, ...), recorded by name. */
    public void post(String event) {
        EventLogger.record(event, null);
    }

    public void onEventWithAttrs(Context context, String eventId, Map<String, String> attrs) {
        EventLogger.record(eventId, attrs);
    }
}
