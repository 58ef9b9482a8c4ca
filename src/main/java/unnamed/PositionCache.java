package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Where the user left a list (its scroll position), by the list's key, while the app runs. */
public class PositionCache {
    private static final PositionCache INSTANCE = new PositionCache();

    private final Map<String, Integer> positions = new HashMap<>();

    public static PositionCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, int position) {
        positions.put(key, position);
    }

    public synchronized int get(String key) {
        Integer position = positions.get(key);
        return position == null ? 0 : position;
    }

    public synchronized void remove(String key) {
        positions.remove(key);
    }
}
