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

    /** The lecture the screen's later events belong to. */
    public static void setLectureInfo(android.content.Context context, long lectureId, String lectureName, String keCourse) {
        getInstance().logEvent(context.getClass().getSimpleName(), "lecture", lectureId + "/" + lectureName + "/" + keCourse);
    }

    public static void trackClick(android.content.Context context, String element) {
        getInstance().logEvent(context.getClass().getSimpleName(), "click", element);
    }

    public static void trackExposure(android.content.Context context, String element) {
        getInstance().logEvent(context.getClass().getSimpleName(), "exposure", element);
    }

    public static void trackViewExposure(android.view.View view, String element) {
        trackExposure(view.getContext(), element);
    }
}
