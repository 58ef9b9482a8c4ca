package com.vallenix.android.common.dataSource;

/** Base of the older framework's stores: gives each store the shared preference store. */
public abstract class FbStore {

    /** The app's preference store (its data source's; a plain shared store may have been made before it). */
    protected FbPrefStore getPrefStore() {
        return FbDataSource.getInstance().getPrefStore();
    }
}
