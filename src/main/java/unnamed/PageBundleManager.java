package unnamed;

import android.app.Activity;

import com.vallenix.android.common.FbApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a screen's heavy saved state (its exercise, questions, timer) in memory under a code the
 * screen puts in its saved Bundle, until the recreated screen reads it back once.
 */
public class PageBundleManager {
    private static final PageBundleManager INSTANCE = new PageBundleManager();

    private final Map<Integer, PageBundle> bundles = new HashMap<>();

    public static PageBundleManager getInstance() {
        return INSTANCE;
    }

    /** The screen in front. */
    public Activity getCurrentActivity() {
        return FbApplication.getInstance().getCurrentActivity();
    }

    /** The bundle kept under {@code code}; an empty one when none is and {@code create}, else null. */
    public synchronized PageBundle getBundle(int code, boolean create) {
        PageBundle bundle = bundles.get(code);
        if (bundle == null && create) {
            bundle = new PageBundle();
            bundles.put(code, bundle);
        }
        return bundle;
    }

    public PageBundle getOrCreateBundle(int code) {
        return getBundle(code, true);
    }

    /** The screen is done writing the bundle: it stays kept for the screen that restores it. */
    public synchronized void release(int code) {
        PageBundle bundle = bundles.get(code);
        if (bundle != null && bundle.values.isEmpty()) {
            bundles.remove(code);
        }
    }

    /** The restored screen has read the bundle: it is dropped. */
    public synchronized void discard(int code) {
        bundles.remove(code);
    }

    /** One screen's saved values by name. */
    public static class PageBundle {
        private final Map<String, Object> values = new HashMap<>();

        public synchronized boolean containsKey(String key) {
            return values.containsKey(key);
        }

        public synchronized void put(String key, Object value) {
            values.put(key, value);
        }

        public synchronized <T> T get(String key, Class<T> clazz) {
            Object value = values.get(key);
            return clazz.isInstance(value) ? clazz.cast(value) : null;
        }

        @SuppressWarnings("unchecked")
        public synchronized <T> T getOrDefault(String key, T defaultValue) {
            Object value = values.get(key);
            return value == null ? defaultValue : (T) value;
        }
    }
}
