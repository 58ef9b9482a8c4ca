package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.vallenix.android.business.upgrade.VersionInfo;

/**
 * The app's preferences. Statically it is {@link ModulePreferences} (one file per module:
 * {@code get/put(module, key, value)}); the instance ({@link #getInstance()}) reads and writes the
 * app's own settings file ("config.name"), with {@link #userKey(String)} to keep a value per user.
 */
public class PrefStore extends ModulePreferences {

    /** The settings file of the instance side. */
    public static final String CONFIG_FILE_NAME = "config.name";
    private static final String KEY_CAMERA_TIP_SHOWN = "tip.camera.shown";
    private static final String KEY_CROP_TIP_SHOWN = "tip.crop.shown";
    private static final String KEY_VERSION_INFO = "version.info";

    private static final PrefStore INSTANCE = new PrefStore();

    public static PrefStore getInstance() {
        return INSTANCE;
    }

    // ---- static side (per module) ----

    public static int getInt(String module, String key, int defaultValue) {
        return get(module, key, defaultValue);
    }

    /** Keeps the page a reader was on (e.g. the index of a solution) to come back to it. */
    public static void recordPageView(String module, String key, int position) {
        put(module, key, position);
    }

    /** {@code key} for the logged-in user only ("key.uid"). */
    public static String userKey(String key) {
        return key + "." + UserSession.getInstance().getUserId();
    }

    // ---- instance side (the app's settings file) ----

    public SharedPreferences getSharedPreferences() {
        Context context = AppRuntime.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("the application has not started");
        }
        return context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    /** Adds one to the int under {@code key} (0 when unset) and returns the new value. */
    public int increment(String key) {
        int value = getInt(key, 0) + 1;
        putInt(key, value);
        return value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    /** The newest version of the app the server announced (kept when the upgrade was offered); EMPTY when none. */
    public VersionInfo getVersionInfo() {
        String json = getSharedPreferences().getString(KEY_VERSION_INFO, null);
        VersionInfo info = json == null ? null : new Gson().fromJson(json, VersionInfo.class);
        return info == null ? VersionInfo.EMPTY : info;
    }

    public void setVersionInfo(VersionInfo info) {
        if (info == null) {
            remove(KEY_VERSION_INFO);
        } else {
            getSharedPreferences().edit().putString(KEY_VERSION_INFO, info.writeJson()).apply();
        }
    }

    public void remove(String key) {
        getSharedPreferences().edit().remove(key).apply();
    }

    /**
     * Whether the camera tip was shown before; the caller shows it when not, so this call counts
     * it as shown from now on.
     */
    public boolean isCameraTipShown() {
        return readAndMark(KEY_CAMERA_TIP_SHOWN);
    }

    /** Like {@link #isCameraTipShown()}, for the crop tip. */
    public boolean isCropTipShown() {
        return readAndMark(KEY_CROP_TIP_SHOWN);
    }

    private boolean readAndMark(String key) {
        boolean shown = getBoolean(key, false);
        if (!shown) {
            putBoolean(key, true);
        }
        return shown;
    }
}
