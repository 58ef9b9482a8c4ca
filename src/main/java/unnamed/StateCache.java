package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.FbApplication;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The state a screen keeps across its re-creation, too big for its Bundle: entries keyed by the
 * screen's hash code (the Bundle holds only that key), each a map of named values kept as JSON. A
 * committed entry is also written to the app's preferences, so it outlives the process.
 */
public class StateCache {
    private static final StateCache INSTANCE = new StateCache();

    private final Map<Integer, Entry> entries = new HashMap<>();

    /** The app's mapper, which knows the polymorphic question data (answers, accessories). */
    private static com.google.gson.Gson gson() {
        return com.vallenix.android.json.JsonMapper.getDeserializer();
    }

    public static StateCache getInstance() {
        return INSTANCE;
    }

    /** The entry of that key, a new empty one when there is none. */
    public Entry obtain(int key) {
        return obtain(key, true);
    }

    /** The entry of that key; with restore, one committed before the process ended is read back. */
    public synchronized Entry obtain(int key, boolean restore) {
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry();
            String saved = restore ? prefs().getString(String.valueOf(key), null) : null;
            if (saved != null) {
                entry.values.putAll(gson().<Map<String, String>>fromJson(saved,
                        new TypeToken<Map<String, String>>() {
                        }.getType()));
            }
            entries.put(key, entry);
        }
        return entry;
    }

    /** Writes the entry of that key out, so that it outlives the process. */
    public synchronized void commit(int key) {
        Entry entry = entries.get(key);
        if (entry != null) {
            prefs().edit().putString(String.valueOf(key), gson().toJson(entry.values)).apply();
        }
    }

    public synchronized void remove(int key) {
        entries.remove(key);
        prefs().edit().remove(String.valueOf(key)).apply();
    }

    private SharedPreferences prefs() {
        return FbApplication.getInstance().getSharedPreferences("state_cache", Context.MODE_PRIVATE);
    }

    /** The named values of one screen. */
    public static class Entry {
        private final Map<String, String> values = new HashMap<>();

        public void put(String name, Object value) {
            values.put(name, gson().toJson(value));
        }

        public boolean contains(String name) {
            return values.containsKey(name);
        }

        public <T> T get(String name, Class<T> type) {
            return get(name, (Type) type);
        }

        public <T> T get(String name, Type type) {
            String json = values.get(name);
            return json == null ? null : gson().<T>fromJson(json, type);
        }

        public boolean getBoolean(String name, boolean defaultValue) {
            Boolean value = get(name, Boolean.class);
            return value == null ? defaultValue : value;
        }
    }
}
