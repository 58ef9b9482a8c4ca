package unnamed;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/** Properties of a page (the course it shows, ...) that the page's later events carry. */
public final class PropertyTracker {
    private static final Map<Object, Map<String, Object>> PROPERTIES = new WeakHashMap<>();

    private PropertyTracker() {
    }

    public static synchronized void setProperty(Object page, String key, Object value) {
        Map<String, Object> properties = PROPERTIES.get(page);
        if (properties == null) {
            properties = new ConcurrentHashMap<>();
            PROPERTIES.put(page, properties);
        }
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public static synchronized Object getProperty(Object page, String key) {
        Map<String, Object> properties = PROPERTIES.get(page);
        return properties == null ? null : properties.get(key);
    }
}
