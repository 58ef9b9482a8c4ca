package unnamed;

import java.lang.reflect.Method;

/**
 * Reads a system property (android.os.SystemProperties), e.g. set with `adb shell setprop`;
 * null when unset or unreadable.
 */
public class SystemProps {
    public static String get(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            String v = (String) m.invoke(null, key);
            return v == null || v.isEmpty() ? null : v;
        } catch (Exception e) {
            return null;
        }
    }
}
