package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings, by topic. */
public final class AppPrefsManager {

    private static final AppPrefsManager INSTANCE = new AppPrefsManager();
    private final EnvironmentTestPrefs environmentTestPrefs = new EnvironmentTestPrefs();

    private AppPrefsManager() {
    }

    public static AppPrefsManager getInstance() {
        return INSTANCE;
    }

    public EnvironmentTestPrefs getEnvironmentTestPrefs() {
        return environmentTestPrefs;
    }

    /** The last results of the in-class environment checks: -1 not checked, 0 failed, 1 passed. */
    public static final class EnvironmentTestPrefs {
        private static final String NAME = "environment_test";
        private static final String AUDIO = "audio_test_status";
        private static final String NETWORK = "network_test_status";
        private static final int UNTESTED = -1;

        private static SharedPreferences prefs() {
            return AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        public int getAudioTestStatus() {
            return prefs().getInt(AUDIO, UNTESTED);
        }

        public void setAudioTestStatus(int status) {
            prefs().edit().putInt(AUDIO, status).apply();
        }

        public int getNetworkTestStatus() {
            return prefs().getInt(NETWORK, UNTESTED);
        }

        public void setNetworkTestStatus(int status) {
            prefs().edit().putInt(NETWORK, status).apply();
        }
    }
}
