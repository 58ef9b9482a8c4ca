package unnamed;

/**
 * Stand-in for the analytics tracker of the uni screens (an analytics service can't be had): each
 * event (page, action, label) goes to the app's event records, {@link EventLogger}.
 */
public class StatsTracker {

    private static final StatsTracker INSTANCE = new StatsTracker();

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(String page, String action, String label) {
        java.util.Map<String, Object> params = new java.util.LinkedHashMap<>();
        params.put("action", action);
        params.put("label", label);
        EventLogger.record(page, params);
    }

    public void track(String page, String action, String label) {
        logEvent(page, action, label);
    }
}
