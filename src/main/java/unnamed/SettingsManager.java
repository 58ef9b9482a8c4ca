package unnamed;

import android.content.Context;

import com.vallenix.android.common.FbApplication;

/** The user's practice settings kept on this device. */
public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /** Fast mode: answers are sent to the server sooner. */
    public boolean isFastMode() {
        return FbApplication.getInstance().getSharedPreferences("practice_settings", Context.MODE_PRIVATE)
                .getBoolean("fast_mode", false);
    }

    public void setFastMode(boolean fast) {
        FbApplication.getInstance().getSharedPreferences("practice_settings", Context.MODE_PRIVATE)
                .edit().putBoolean("fast_mode", fast).apply();
    }
}
