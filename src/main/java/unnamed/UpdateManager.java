package unnamed;

import com.vallenix.android.business.upgrade.VersionInfo;

/** Starts the update to the newest version the server last named: opens its download link. */
public class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void startUpdate() {
        VersionInfo info = PrefStore.getInstance().getVersionInfo();
        UpgradeHandler.open(AppRuntime.getInstance().getContext(), info.getUrl());
    }
}
