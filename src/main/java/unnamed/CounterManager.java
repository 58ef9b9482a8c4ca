package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.common.FbApplication;

/** Counts how often things happened for the signed-in user (e.g. exercises handed in), kept on this device. */
public class CounterManager {
    private static final CounterManager INSTANCE = new CounterManager();

    public static CounterManager getInstance() {
        return INSTANCE;
    }

    /** The counter's key for the signed-in user. */
    public static String key(String name) {
        return name + "_" + UserSession.getInstance().getUserId();
    }

    private SharedPreferences prefs() {
        return FbApplication.getInstance().getSharedPreferences("counters", Context.MODE_PRIVATE);
    }

    public int get(String key) {
        return prefs().getInt(key, 0);
    }

    public synchronized int increment(String key) {
        int count = get(key) + 1;
        prefs().edit().putInt(key, count).apply();
        return count;
    }
}
