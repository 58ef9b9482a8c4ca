package unnamed;

import com.vallenix.android.business.upgrade.VersionInfo;

/**
 * Whether a newer version of the app is out, from the newest version the server last named (kept
 * by {@link UpdateRegistry}).
 */
public final class UpdateChecker {

    private static final UpdateChecker INSTANCE = new UpdateChecker();

    private UpdateChecker() {
    }

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    public boolean hasNewVersion() {
        return Info.current().getVersionInfo().hasNewVersion();
    }

    /** The newest version known: its number, change log and download link. */
    public static final class Info {
        private final VersionInfo versionInfo;

        Info(VersionInfo versionInfo) {
            this.versionInfo = versionInfo == null ? VersionInfo.EMPTY : versionInfo;
        }

        /** What the server last said (empty before its first answer). */
        public static Info current() {
            return new Info(PrefStore.getInstance().getVersionInfo());
        }

        public VersionInfo getVersionInfo() {
            return versionInfo;
        }
    }
}
