package unnamed;

import android.app.Application;

import com.vallenix.android.common.FbAppConfig;

/**
 * The server environment the app talks to (online, test, dev): the build's choice, which a
 * developer may switch in the debug preferences ("preference.debug", "server_env").
 */
public class EnvSwitcher {
    private static final String MODULE = "preference.debug";
    private static final String KEY = "server_env";
    private static FbAppConfig.ServerType current = FbAppConfig.ServerType.ONLINE;

    public static void init(Application application) {
        ModulePreferences.init(application);
        String chosen = ModulePreferences.get(MODULE, KEY, "");
        current = chosen.isEmpty() ? FbAppConfig.getInstance().getServerType() : FbAppConfig.ServerType.valueOf(chosen);
    }

    public static FbAppConfig.ServerType getCurrent() {
        return current;
    }

    public static void switchTo(FbAppConfig.ServerType type) {
        ModulePreferences.put(MODULE, KEY, type.name());
        current = type;
    }
}
