package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Start-up state of the app: whether this install has started before (first run) and the start-up
 * events, which are sent as local broadcasts (UniApplication listens for "page.welcome.load.end").
 */
public class StartupManager {
    private static final String MODULE = "module.startup";
    private static final String KEY_LAUNCHED = "key_launched";
    private static final StartupManager INSTANCE = new StartupManager();

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    /** True until {@link #markLaunched()} has run once on this install. */
    public boolean isFirstRun() {
        return !ModulePreferences.get(MODULE, KEY_LAUNCHED, false);
    }

    public void markLaunched() {
        ModulePreferences.put(MODULE, KEY_LAUNCHED, true);
    }

    public void trackEvent(String action) {
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getContext()).sendBroadcast(new Intent(action));
    }
}
