package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The label settings (which labels a course shows, their order) loaded from the server, by course, kept in memory for the session. Cleared when the server's label version changes
 * ("label.version.change").
 */
public class LabelConfigCache {
    private static final LabelConfigCache INSTANCE = new LabelConfigCache();
    private final Map<String, Object> entries = new HashMap<>();

    public static LabelConfigCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String course, Object value) {
        entries.put(course, value);
    }

    public synchronized Object get(String course) {
        return entries.get(course);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
