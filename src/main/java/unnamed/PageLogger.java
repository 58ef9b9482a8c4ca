/*
 * Writes debug log entries, each tagged with a type and an optional key/value map, through one
 * lazily created instance. log drops everything until setEnabled(true) is called, because enabled
 * starts false. The static helpers only format a message and choose a type before calling log.
 */
package unnamed;

import com.vallenix.android.log.logback.ExternalMarker;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class PageLogger {
    public boolean enabled;


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static PageLogger instance;

    public static PageLogger getInstance() {
        if (instance == null) {
            synchronized (PageLogger.class) {
                if (instance == null) {
                    instance = new PageLogger();
                }
            }
        }
        return instance;
    }

    public static void logPageCreate(String from, Class c) {
        getInstance().log(from, null, String.format("Page %s create", c.getName()));
    }

    public static void logPagePause(String from, Class c) {
        // The hash code is the Class object's, so it is the same on every pause of that page
        // class.
        getInstance().log(from, null, String.format("Page %s %s pause", c.getName(), c.hashCode()));
    }

    public static void logPageResume(String from, Class c) {
        getInstance().log(from, null, String.format("Page %s %s resume", c.getName(), c.hashCode()));
    }

    public static void logPage(String page) {
        getInstance().log("page", null, page);
    }

    public static void logStatistics(String key) {
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        getInstance().log("statistics", map, "");
    }

    public void log(String type, Map<String, String> kv, String msg) {
        if (!enabled) {
            return;
        }
        LogManager.logger.debug(ExternalMarker.create(type, kv), msg);
    }
}
