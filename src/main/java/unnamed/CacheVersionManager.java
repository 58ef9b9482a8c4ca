package unnamed;

import com.vallenix.android.servant.data.CacheVersion;
import com.vallenix.android.uni.datasource.DataSource;

/** The cache versions (answers, commits, quiz switch) of the current course, which cache keys of its answers name. */
public class CacheVersionManager {
    private static final CacheVersionManager INSTANCE = new CacheVersionManager();

    public static CacheVersionManager getInstance() {
        return INSTANCE;
    }

    public CacheVersion getCacheVersion() {
        return DataSource.getInstance().getMemStore().getCacheVersion(AppContext.getInstance().getCourseId());
    }
}
