package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.smartpen.manager.Pen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pens the user has paired, kept on the device (one JSON record a pen, by address). Listeners
 * hear of each saved and each removed pen.
 */
public class PenStore {
    private static final String PREFS = "smartpen_pens";
    private static volatile PenStore instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static PenStore getInstance() {
        if (instance == null) {
            synchronized (PenStore.class) {
                if (instance == null) {
                    instance = new PenStore();
                }
            }
        }
        return instance;
    }

    /** The pen connected most lately; null when no pen is stored. */
    public static Pen getBoundPen() {
        Pen bound = null;
        for (Object value : getInstance().prefs().getAll().values()) {
            Pen pen = JsonUtils.fromJson(String.valueOf(value), Pen.class);
            if (pen != null && (bound == null || pen.latestConnectTime > bound.latestConnectTime)) {
                bound = pen;
            }
        }
        return bound;
    }

    public Pen getPen(String macAddress) {
        if (macAddress == null) {
            return null;
        }
        String json = prefs().getString(macAddress, null);
        return json == null ? null : JsonUtils.fromJson(json, Pen.class);
    }

    public void savePen(Pen pen) {
        prefs().edit().putString(pen.macAddress, JsonUtils.toJson(pen)).apply();
        for (Listener listener : listeners) {
            listener.onPenChanged(pen);
        }
    }

    public void deletePen(String macAddress) {
        prefs().edit().remove(macAddress).apply();
        for (Listener listener : listeners) {
            listener.onPenRemoved(macAddress);
        }
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private SharedPreferences prefs() {
        return AppContextHolder.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Told when a pen is saved or removed. */
    public abstract static class Listener {
        public void onPenChanged(Pen pen) {
        }

        public void onPenRemoved(String macAddress) {
        }
    }

    public abstract static class PenListener extends Listener {
    }
}
