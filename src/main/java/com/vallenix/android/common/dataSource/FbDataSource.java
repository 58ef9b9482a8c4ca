package com.vallenix.android.common.dataSource;

import com.vallenix.android.common.dataSource.localcache.FbImageLocalCache;
import com.vallenix.android.common.misc.FbBitmapCache;

/**
 * The older framework's single entry to the app's stored data: memory, preference and database
 * stores, and the image caches. The app's DataSource (uni.datasource.DataSource) fills it in.
 */
public abstract class FbDataSource {

    protected static volatile FbDataSource me;

    protected FbDataSource() {
    }

    /** The app's data source; made on first use when the app has not set it up yet. */
    public static FbDataSource getInstance() {
        if (me == null) {
            initApp("com.vallenix.android.uni.datasource.DataSource");
        }
        return me;
    }

    public abstract FbMemStore getMemStore();

    public abstract FbPrefStore getPrefStore();

    public abstract FbDbStore getDbStore();

    public abstract FbImageLocalCache imageLocalCache();

    public abstract FbBitmapCache bitmapCache();

    /** Forgets the login (cookies and the logged-in user). */
    public abstract void clearAuthInfo();

    /** Empties the caches of the current user's data. */
    public abstract void clearUserCache();

    /** Removes everything stored for the user: caches, the user and the settings. */
    public abstract void clearAllUserData();

    /**
     * Runs the static init() of the app's subclass, which sets the shared instance. It is found by
     * name so this framework layer does not compile against the app's packages.
     */
    private static void initApp(String className) {
        try {
            Class.forName(className).getMethod("init").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot set up " + className, e);
        }
    }
}
