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

    /** An event of a category: the action and its label. */
    public void trackEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public void logEvent(String event) {
        EventLogger.record(event, new java.util.HashMap<String, Object>());
    }

    public void onEvent(android.content.Context context, String event) {
        logEvent(event);
    }

    public void onEventWithParams(android.content.Context context, String event, java.util.Map<String, ?> params) {
        EventLogger.record(event, params);
    }

    public void trackZhugeEvent(String event, java.util.Map<String, ?> params) {
        EventLogger.record(event, params);
    }

    /** The screen's custom dimensions (by index) for its later events. */
    public void setCustomDimensions(String screen, java.util.Map<Integer, String> dimensions) {
        EventLogger.record(screen + ".dimensions", byName(dimensions));
    }

    public void setCustomMetrics(String screen, java.util.Map<Integer, Float> metrics) {
        EventLogger.record(screen + ".metrics", byName(metrics));
    }

    private static java.util.Map<String, Object> byName(java.util.Map<Integer, ?> values) {
        java.util.Map<String, Object> params = new java.util.LinkedHashMap<>();
        for (java.util.Map.Entry<Integer, ?> entry : values.entrySet()) {
            params.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return params;
    }

    /** The first dimension of the events: the course set. */
    public static String getPrimaryDimension() {
        return CourseManager.getInstance().getCourseSetPrefix();
    }

    /** The second: the course. */
    public static String getSecondaryDimension() {
        return CourseManager.getInstance().getCurrentCourse();
    }

    /** The third: the user. */
    public static String getTertiaryDimension() {
        return String.valueOf(UserSession.getInstance().getUserId());
    }

    /** Adds the user's own properties (id, course set, course) to {@code properties}. */
    public void appendUserProperties(org.json.JSONObject properties) {
        try {
            properties.put("userId", getTertiaryDimension());
            properties.put("courseSet", getPrimaryDimension());
            properties.put("course", getSecondaryDimension());
        } catch (org.json.JSONException e) {
            Logger.error(this, e);
        }
    }

    /** Tells the tracker who the user is, with these properties. */
    public void identifyUser(org.json.JSONObject properties) {
        java.util.Map<String, Object> params = new java.util.LinkedHashMap<>();
        params.put("properties", properties.toString());
        EventLogger.record("identify", params);
    }
}
