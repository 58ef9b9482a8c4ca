package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The labels (question tags) loaded from the server, by course, kept in memory for the session. Cleared when the server's label version changes
 * ("label.version.change").
 */
public class LabelDataCache {
    private static final LabelDataCache INSTANCE = new LabelDataCache();
    private final Map<String, Object> entries = new HashMap<>();

    public static LabelDataCache getInstance() {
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
