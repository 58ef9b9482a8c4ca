package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vallenix.android.common.FbApplication;

/** Small helpers of the app. */
public class AppUtils {

    /** Preferences by file and key, and text checks. */
    public static class Tools {

        private static SharedPreferences prefs(String file) {
            return FbApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
        }

        /** The stored value, of the default's type (String, Boolean, Integer, Long); the default when none is stored. */
        public static Object getPref(String file, String key, Object defaultValue) {
            SharedPreferences prefs = prefs(file);
            if (!prefs.contains(key)) {
                return defaultValue;
            }
            if (defaultValue instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defaultValue);
            }
            if (defaultValue instanceof Integer) {
                return prefs.getInt(key, (Integer) defaultValue);
            }
            if (defaultValue instanceof Long) {
                return prefs.getLong(key, (Long) defaultValue);
            }
            return prefs.getString(key, (String) defaultValue);
        }

        public static void putPref(String file, String key, Object value) {
            SharedPreferences.Editor editor = prefs(file).edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, value == null ? null : String.valueOf(value));
            }
            editor.apply();
        }

        public static boolean isEmpty(String text) {
            return TextUtils.isEmpty(text);
        }
    }

    /** Logs the failure of a request (the message to the user is the caller's). */
    public static void handleApiFailure(Object api, Exception e) {
        android.util.Log.w("AppUtils", api.getClass().getSimpleName() + " failed", e);
    }
}
