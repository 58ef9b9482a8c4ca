package unnamed;

import android.content.Context;

/** Flags kept in a named preferences file. */
public class PrefUtils {

    public static boolean getValue(String file, String key, boolean defaultValue) {
        return AppContextHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putValue(String file, String key, boolean value) {
        AppContextHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
