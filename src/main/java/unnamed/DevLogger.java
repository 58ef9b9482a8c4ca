package unnamed;

import android.content.Context;

/**
 * The app's event records (clicks, page views) by name, written to the device log
 * ({@link LocalLogger}) under the context's screen.
 */
public class DevLogger {
    private static final DevLogger INSTANCE = new DevLogger();

    public static DevLogger getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String event) {
        record("event", context, event);
    }

    public void log(Context context, String event) {
        logEvent(context, event);
    }

    public void track(Context context, String event) {
        logEvent(context, event);
    }

    public void logPageView(Context context, String page) {
        record("pageview", context, page);
    }

    private void record(String kind, Context context, String name) {
        String screen = context == null ? "" : context.getClass().getSimpleName();
        LocalLogger.getInstance().log(kind, screen, name);
    }
}
