package com.vallenix.android.common.dataSource;

/** Base of the app's database store, which holds its tables (see uni.datasource.DbStore). */
public abstract class FbDbStore extends FbStore {

    protected FbDbStore() {
    }
}
