package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Logs the taps of the home screen by event name (to {@link EventLogger}). */
public final class ClickLogger {
    private static final ClickLogger INSTANCE = new ClickLogger();

    private ClickLogger() {
    }

    public static ClickLogger getInstance() {
        return INSTANCE;
    }

    /** The logger that takes the events (this one). */
    public ClickLogger getEventLogger() {
        return this;
    }

    public static void log(String event) {
        EventLogger.logEvent(event);
    }

    private final Map<String, Object> extras = new LinkedHashMap<>();

    /** A property of the next event {@link #logEvent(String)} logs. */
    public synchronized ClickLogger addExtra(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    /** Logs the event with the properties added since the last one. */
    public synchronized void logEvent(String event) {
        EventLogger.record(event, new LinkedHashMap<>(extras));
        extras.clear();
    }
}
