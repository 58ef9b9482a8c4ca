package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.business.upgrade.VersionInfo;

/**
 * The app's update state, read from the newest version the server last named ({@link UpdateChecker}), and the
 * start of the update to it: opens its download link.
 */
public final class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void startUpdate() {
        VersionInfo info = PrefStore.getInstance().getVersionInfo();
        UpgradeHandler.open(AppRuntime.getInstance().getContext(), info.getUrl());
    }

    /**
     * The update state for a screen: from the given version, or (null) from the one the server
     * last named, asking it anew; the listener runs when a new answer is stored.
     */
    public static class Builder implements UpdateState, SharedPreferences.OnSharedPreferenceChangeListener {
        private final VersionInfo versionInfo;
        private Runnable listener;

        public Builder(Context context, VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            if (versionInfo == null) {
                UpdateRegistry.getInstance().check(UpdateChecker.Info.current());
            }
        }

        @Override
        public boolean hasUpdate() {
            return versionInfo != null ? versionInfo.hasNewVersion() : UpdateChecker.getInstance().hasNewVersion();
        }

        @Override
        public void setOnChangedListener(Runnable listener) {
            SharedPreferences prefs = PrefStore.getInstance().getSharedPreferences();
            if (this.listener == null) {
                prefs.registerOnSharedPreferenceChangeListener(this);
            }
            this.listener = listener;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if (listener != null) {
                listener.run();
            }
        }
    }
}
