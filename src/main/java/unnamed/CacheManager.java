package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's caches on the device: the files under the cache folder (HTTP answers, images) and the
 * label caches in memory. {@link #clear()} empties them, as the welcome page does before the
 * privacy consent so that nothing kept from an earlier consent is used.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private final com.vallenix.android.essay.logic.cache.CacheVersion cacheVersion =
            new com.vallenix.android.essay.logic.cache.CacheVersion();

    /** The versions of the cached question data (global, last commit, last answer); 0 until set. */
    public com.vallenix.android.essay.logic.cache.CacheVersion getCacheVersion() {
        return cacheVersion;
    }

    public void clear() {
        Context context = AppRuntime.getInstance().getContext();
        if (context != null) {
            File[] children = context.getCacheDir().listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        LabelDataCache.getInstance().clear();
        LabelConfigCache.getInstance().clear();
    }

    /** The size in bytes of the files in the cache folder. */
    public long getSize() {
        Context context = AppRuntime.getInstance().getContext();
        return context == null ? 0 : size(context.getCacheDir());
    }

    private static long size(File f) {
        if (f.isFile()) {
            return f.length();
        }
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += size(c);
            }
        }
        return total;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
