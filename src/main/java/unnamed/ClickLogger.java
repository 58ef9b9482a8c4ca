package unnamed;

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
}
