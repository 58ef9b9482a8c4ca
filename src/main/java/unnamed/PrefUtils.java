package unnamed;

import android.content.Context;

/** Flags and values kept in a named preferences file. */
public class PrefUtils {

    public static boolean getValue(String file, String key, boolean defaultValue) {
        return AppContextHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putValue(String file, String key, boolean value) {
        AppContextHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static long get(String file, String key, long defaultValue) {
        return AppContextHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void put(String file, String key, long value) {
        AppContextHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static void put(String file, String key, String value) {
        AppContextHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String get(String file, String key, String defaultValue) {
        return AppContextHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
    public static boolean get(String file, String key, boolean defaultValue) {
        return getValue(file, key, defaultValue);
    }

    public static void put(String file, String key, boolean value) {
        putValue(file, key, value);
    }
}
