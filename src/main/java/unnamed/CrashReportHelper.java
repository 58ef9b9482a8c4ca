package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values that a crash report carries besides the stack (the course, the exercise shown, ...). */
public class CrashReportHelper {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    public static void putValue(String key, Object value) {
        VALUES.put(key, String.valueOf(value));
    }

    public static Map<String, String> getValues() {
        return VALUES;
    }
}
