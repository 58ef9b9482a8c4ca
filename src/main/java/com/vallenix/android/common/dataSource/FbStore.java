package com.vallenix.android.common.dataSource;

/** Base of the older framework's stores: gives each store the shared preference store. */
public abstract class FbStore {

    protected FbPrefStore getPrefStore() {
        return FbPrefStore.getInstance();
    }
}
