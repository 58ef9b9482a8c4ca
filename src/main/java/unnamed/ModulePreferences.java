package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences kept per module: each module is its own SharedPreferences file ("module.account",
 * "preference.common", ...). The value type is taken from the default (boolean, int, long, float,
 * String). init must run first (UniApplication.initOnAppStart does it).
 */
public class ModulePreferences {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    private static SharedPreferences prefs(String module) {
        if (context == null) {
            throw new IllegalStateException("ModulePreferences.init has not run");
        }
        return context.getSharedPreferences(module, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String module, String key, T defaultValue) {
        SharedPreferences p = prefs(module);
        if (!p.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(p.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(p.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(p.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(p.getFloat(key, (Float) defaultValue));
        }
        return (T) p.getString(key, (String) defaultValue);
    }

    public static void put(String module, String key, Object value) {
        SharedPreferences.Editor e = prefs(module).edit();
        if (value == null) {
            e.remove(key);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, String.valueOf(value));
        }
        e.apply();
    }

    public static String getString(String module, String key, String defaultValue) {
        return get(module, key, defaultValue);
    }

    public static void putString(String module, String key, String value) {
        put(module, key, value);
    }
}
