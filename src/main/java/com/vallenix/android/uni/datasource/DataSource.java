/*
 * Adapts the shared data-source base to this app by supplying this package's memory, preference,
 * database, image and bitmap stores, each taken from its own singleton. init() places a DataSource
 * as the base's shared instance, and getInstance() casts that instance back to this type. The
 * clear methods drop the login state, the cached user data, or everything stored for a user.
 */
package com.vallenix.android.uni.datasource;

import com.vallenix.android.common.dataSource.FbDataSource;
import com.vallenix.android.common.misc.FbBitmapCache;
import com.vallenix.android.uni.storage.DataTable;

public class DataSource extends FbDataSource {

	private DataSource() {
		super();
	}
	
	public static void init() {
		if (me == null) {
			synchronized(FbDataSource.class) {
				// The null check is repeated under the lock so that two threads racing past the
				// first check create only one instance.
				if (me == null) {
					me = new DataSource();
				}
			}
		}
	}

    @Override
    public void clearAuthInfo() {
    	this.getMemStore().setLoginUser(null);
        this.getPrefStore().clearAuthInfo();
    }

    @Override
    public void clearUserCache() {
        this.getMemStore().clearMemCache();
        this.getDbStore().getUserDataTable().clear();
    }

    @Override
    public void clearAllUserData() {
    	// Runs the user-cache clear first, then also drops the cache versions and the stored user
    	// and settings preferences.
    	clearUserCache();
		this.getMemStore().clearCacheVersionCache();
    	this.getPrefStore().clearUser();
    	this.getPrefStore().clearSettingInfo();
    }

	public static DataSource getInstance() {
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
		return this.getDbStore().getCommonDataTable();
	}

    public DataTable getUserDataTable() {
        return this.getDbStore().getUserDataTable();
    }

}
