package com.vallenix.android.common.logic;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.dataSource.FbDataSource;
import com.vallenix.android.common.dataSource.FbDbStore;
import com.vallenix.android.common.dataSource.FbMemStore;
import com.vallenix.android.common.dataSource.FbPrefStore;

/**
 * Base of the older framework's logic singletons: gives each the application and the data source
 * with its stores. The app's logic classes narrow these to their own types.
 */
public abstract class FbLogic {

    protected FbApplication getApp() {
        return FbApplication.getInstance();
    }

    protected FbDataSource getDatasource() {
        return FbDataSource.getInstance();
    }

    protected FbMemStore getMemStore() {
        return getDatasource().getMemStore();
    }

    protected FbPrefStore getPrefStore() {
        return getDatasource().getPrefStore();
    }

    protected FbDbStore getDbStore() {
        return getDatasource().getDbStore();
    }
}
