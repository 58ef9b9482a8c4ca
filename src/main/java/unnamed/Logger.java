package unnamed;

import com.vallenix.android.common.util.L;

/**
 * The app's log lines by level, under the caller's tag (a string, or an object whose class names
 * the tag), written through {@link L}; {@link #put} sets a device property that goes with every
 * later event record ({@link EventLogger#put}), and {@code getInstance().log(level, tag, ...)}
 * writes a line of the given level.
 */
public final class Logger {

    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static void debug(Object tag, String msg) {
        L.d(tag, msg);
    }

    public static void d(Object tag, String msg) {
        L.d(tag, msg);
    }

    /** Verbose trace lines: logged at debug level. */
    public static void verbose(Object tag, String msg) {
        L.d(tag, msg);
    }

    public static void log(Object tag, String msg) {
        L.d(tag, msg);
    }

    public static void log(Object tag, Throwable t) {
        L.w(tag, t);
    }

    public static void info(Object tag, String msg) {
        L.i(tag, msg);
    }

    public static void error(Object tag, String msg) {
        L.e(tag, msg);
    }

    public static void error(Object tag, Throwable t) {
        L.e(tag, t);
    }

    public static void error(Object tag, String msg, Throwable t) {
        L.e(tag, msg, t);
    }

    public static void logError(Object tag, Throwable t) {
        L.e(tag, t);
    }

    public static void exception(Object tag, Throwable t) {
        L.e(tag, t);
    }

    public static void logException(Object tag, Throwable t) {
        L.e(tag, t);
    }

    /** A device property (e.g. the screen size) sent with every later event. */
    public static void put(String key, String value) {
        EventLogger.put(key, value);
    }

    /**
     * A line of {@code level} ("error", "warn", "info", else debug) under {@code tag}; the parts
     * after the tag are joined with spaces, nulls left out.
     */
    public void log(String level, String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (part != null) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(part);
                }
            }
        }
        String msg = sb.toString();
        if ("error".equalsIgnoreCase(level)) {
            L.e(tag, msg);
        } else if ("warn".equalsIgnoreCase(level)) {
            L.w(tag, msg);
        } else if ("info".equalsIgnoreCase(level)) {
            L.i(tag, msg);
        } else {
            L.d(tag, msg);
        }
    }
}
