/*
 * Subclasses reach every store through these getters, so changing a getter here changes it for all
 * logic classes built on this one. The helpers below add the user data table, the current activity
 * and a user id lookup that never throws.
 */
package com.vallenix.android.servant.logic;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.logic.FbLogic;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.servant.datasource.DbStore;
import com.vallenix.android.servant.datasource.MemStore;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.storage.DataTable;

/**
 * Points FbLogic at this app's singletons: the application and DataSource, with the servant
 * question model's own stores (its memory caches and tables).
 */
public class BaseLogic extends FbLogic {
    @Override
    protected FbApplication getApp() {
        return UniApplication.getInstance();
    }

    @Override
    protected DataSource getDatasource() {
        return DataSource.getInstance();
    }

    @Override
    protected MemStore getMemStore() {
        return MemStore.getInstance();
    }

    @Override
    protected PrefStore getPrefStore() {
        // Preferences come through the DataSource, while the memory and database stores are taken
        // from their own singletons.
        return getDatasource().getPrefStore();
    }

    @Override
    protected DbStore getDbStore() {
        return DbStore.getInstance();
    }

    protected DataTable getUserDataTable() {
        return getDatasource().getUserDataTable();
    }

    protected FbActivity getCurrentActivity() {
        return UniRuntime.getInstance().getCurrentActivity();
    }

    /**
     * Returns 0 when no user is logged in, so to callers a 0 result stands for "no user".
     */
    protected int getCurrentUserId() {
        try {
            return UserLogic.getInstance().getUserId();
        } catch (NotLoginException e) {
            return 0;
        }
    }
}
