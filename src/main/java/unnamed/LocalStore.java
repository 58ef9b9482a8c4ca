package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Small objects a module keeps on the device (as JSON, in the module's own preferences file),
 * e.g. a scratch pad's strokes. Reading a missing or unreadable entry gives null.
 */
public final class LocalStore {

    private static final Gson GSON = new Gson();

    private LocalStore() {
    }

    public static Object load(String module, String key, Class<?> type) {
        String json = prefs(module).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void save(String module, String key, Object value) {
        prefs(module).edit().putString(key, GSON.toJson(value)).apply();
    }

    public static void remove(String module, String key) {
        prefs(module).edit().remove(key).apply();
    }

    private static SharedPreferences prefs(String module) {
        return AppContextHolder.getContext().getSharedPreferences("local_store_" + module, Context.MODE_PRIVATE);
    }
}
