package unnamed;

import com.vallenix.android.business.ke.data.Episode;

/**
 * The lecture players' analytics events: an event with the clicked element, the episode and the
 * player's source type and position (12 landscape, 11 portrait), recorded through {@link EventLogger}.
 */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    public static void log(Episode episode, String event, String element, int sourceType, int position) {
        java.util.Map<String, Object> params = new java.util.LinkedHashMap<>();
        params.put("episode_id", episode == null ? 0L : episode.getId());
        params.put("element", element);
        params.put("source_type", sourceType);
        params.put("position", position);
        EventLogger.record(event, params);
    }

    public static void logEvent(Episode episode, String event, String element, int sourceType, int position) {
        log(episode, event, element, sourceType, position);
    }

    public static void logClick(Episode episode, String event, String element, int sourceType, int position) {
        log(episode, event, element, sourceType, position);
    }
}
