/*
 * Wires the servant model's memory, preference and database stores, plus the two image caches,
 * into the shared FbDataSource. It also defines how logout and clearing user data move through
 * those stores. init installs the single instance, and getInstance hands it back typed as this
 * class.
 */
package com.vallenix.android.servant.datasource;

import com.vallenix.android.uni.datasource.ImageLocalCache;

import com.vallenix.android.uni.datasource.BitmapCache;

import com.vallenix.android.common.dataSource.FbDataSource;
import com.vallenix.android.common.misc.FbBitmapCache;
import com.vallenix.android.servant.storage.DataTable;

public class DataSource extends FbDataSource {
    private DataSource() {

    }

    /**
     * The check is repeated inside a lock on FbDataSource.class, so repeated or racing calls keep
     * the first instance written to the inherited field me.
     */
    public static void init() {
        if (me == null) {
            synchronized (FbDataSource.class) {
                if (me == null) {
                    me = new DataSource();
                }
            }
        }
    }

    @Override
    public void clearAuthInfo() {
        // Both copies must go, because MemStore.getLoginUser reloads the user from preferences
        // whenever its field is null; clearing only memory would bring the user back on the next
        // read.
        getMemStore().setLoginUser(null);
        getPrefStore().clearAuthInfo();
    }

    @Override
    public void clearUserCache() {
        getMemStore().clearMemCache();
        getDbStore().getUserDataTable().clear();
    }

    @Override
    public void clearAllUserData() {
        // Memory caches and the user data table are cleared first, then the stored user and
        // setting preferences; the common data table is kept.
        clearUserCache();
        getPrefStore().clearUserInfo();
        getPrefStore().clearSettingInfo();
    }

    public static DataSource getInstance() {
        // The cast holds once init has installed a DataSource.
        return (DataSource) FbDataSource.getInstance();
    }

    @Override
    public MemStore getMemStore() {
        return MemStore.getInstance();
    }

    @Override
    public PrefStore getPrefStore() {
        return PrefStore.getInstance();
    }

    @Override
    public DbStore getDbStore() {
        return DbStore.getInstance();
    }

    @Override
    public ImageLocalCache imageLocalCache() {
        return ImageLocalCache.getInstance();
    }

    @Override
    public FbBitmapCache bitmapCache() {
        return BitmapCache.getInstance();
    }

    public DataTable getCommonDataTable() {
        return getDbStore().getCommonDataTable();
    }

    public DataTable getUserDataTable() {
        return getDbStore().getUserDataTable();
    }
}
