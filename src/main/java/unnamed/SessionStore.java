package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Values that hold for the running session (the course and episode a player screen has open). */
public class SessionStore {
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static void put(String key, Object value) {
        VALUES.put(key, value);
    }
}
