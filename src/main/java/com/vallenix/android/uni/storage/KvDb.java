package com.vallenix.android.uni.storage;

import com.vallenix.android.uni.datasource.KvDbBean;

import unnamed.DatabaseHelper;
import unnamed.KvStore;

/** Text values by key in the app's key-value table (KvDbBean), with typed reads. */
public class KvDb {

    private final KvStore store;

    private KvDb(KvStore store) {
        this.store = store;
    }

    /** The app's default key-value table. */
    public static KvDb getDefaultKvStore() {
        return new KvDb(new KvStore(DatabaseHelper.getInstance(), KvDbBean.class));
    }

    public String get(String key, String defaultValue) {
        String value = store.get(key);
        return value == null ? defaultValue : value;
    }

    public int getInt(String key, int defaultValue) {
        String value = store.get(key);
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void set(String key, Object value) {
        store.put(key, String.valueOf(value));
    }
}
