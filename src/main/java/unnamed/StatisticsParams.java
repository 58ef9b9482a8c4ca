package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The values the current screen adds to the events it logs (course, quiz id, ...). */
public class StatisticsParams {
    private static final Map<String, Object> PARAMS = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        PARAMS.put(key, value);
    }

    public static synchronized Map<String, Object> get() {
        return new HashMap<>(PARAMS);
    }
}
