package unnamed;

import com.vallenix.android.common.FbAppConfig;

/**
 * Brings what the app keeps on the device up to the installed version: after an update (a version
 * code above the stored one) the label caches and the per-user data cache, whose formats may have
 * changed, are dropped; the installed version code is then stored ("module.upgrade").
 */
public class DataUpgrader {
    private static final String MODULE = "module.upgrade";
    private static final String KEY_VERSION = "version_code";
    private static final DataUpgrader INSTANCE = new DataUpgrader();

    public static DataUpgrader getInstance() {
        return INSTANCE;
    }

    /** True when this start is the first after an update. */
    public boolean upgrade() {
        int stored = ModulePreferences.get(MODULE, KEY_VERSION, 0);
        int current = FbAppConfig.getInstance().getVersionCode();
        if (stored == current) {
            return false;
        }
        boolean updated = stored != 0 && stored < current;
        if (updated) {
            LabelDataCache.getInstance().clear();
            LabelConfigCache.getInstance().clear();
            DatabaseHelper.getInstance().getDatabase().delete(UserDataCache.TABLE, null, null);
        }
        ModulePreferences.put(MODULE, KEY_VERSION, current);
        return updated;
    }
}
