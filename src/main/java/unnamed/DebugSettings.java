package unnamed;

import com.vallenix.android.common.FbAppConfig;

/**
 * Developer switches: development mode (marks the device as a development device for crash
 * reports) and remote logging off. Read at start-up from the debug preferences
 * ("preference.debug"); a debug build is always in development mode.
 */
public class DebugSettings {
    private static final String MODULE = "preference.debug";
    private static final String KEY_DEVELOPMENT = "development_mode";
    private static final String KEY_NO_LOGGING = "logging_disabled";
    private static final DebugSettings INSTANCE = new DebugSettings();

    private boolean developmentMode;
    private boolean loggingDisabled;

    public static DebugSettings getInstance() {
        return INSTANCE;
    }

    public static void init() {
        INSTANCE.developmentMode = FbAppConfig.getInstance().isDebug()
                || ModulePreferences.get(MODULE, KEY_DEVELOPMENT, false);
        INSTANCE.loggingDisabled = ModulePreferences.get(MODULE, KEY_NO_LOGGING, false);
    }

    public boolean isDevelopmentMode() {
        return developmentMode;
    }

    public boolean isLoggingDisabled() {
        return loggingDisabled;
    }

    public void setDevelopmentMode(boolean on) {
        developmentMode = on || FbAppConfig.getInstance().isDebug();
        ModulePreferences.put(MODULE, KEY_DEVELOPMENT, on);
    }

    public void setLoggingDisabled(boolean disabled) {
        loggingDisabled = disabled;
        ModulePreferences.put(MODULE, KEY_NO_LOGGING, disabled);
    }
}
