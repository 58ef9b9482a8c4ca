package unnamed;

/** Event tracking by numeric event id (the community screens' clicks); hands on to EventLogger. */
public final class StatUtils {
    private StatUtils() {
    }

    public static void trackEvent(long eventId) {
        EventLogger.trackEvent(eventId);
    }

    /** The event with its parameters, as key, value, key, value... */
    public static void track(long eventId, Object... keyValues) {
        EventLogger.trackEvent(eventId, keyValues);
    }
}
