package com.vallenix.android.uni.storage;

import com.vallenix.android.json.IJsonable;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.essay.storage.table.KvDbBean;

import unnamed.DatabaseHelper;
import unnamed.KvStore;

/** Text values by key in the app's key-value table (KvDbBean), with typed reads. */
public class KvDb {

    private final KvStore store;

    private KvDb(KvStore store) {
        this.store = store;
    }

    /** The app's key-value table of that row class. */
    public KvDb(Class<KvDbBean> beanClass) {
        this(new KvStore(DatabaseHelper.getInstance(), beanClass));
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

    /** The value of the key read back from its JSON; null when there is none or it can't be read. */
    public <T> T getObj(String key, Class<T> type) {
        String value = store.get(key);
        try {
            return value == null ? null : JsonMapper.getDeserializer().fromJson(value, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Keeps the value: data as its JSON, anything else as its text. */
    public void set(String key, Object value) {
        store.put(key, value instanceof IJsonable ? ((IJsonable) value).writeJson() : String.valueOf(value));
    }
}
