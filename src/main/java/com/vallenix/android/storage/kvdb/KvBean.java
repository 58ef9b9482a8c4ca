package com.vallenix.android.storage.kvdb;

import com.j256.ormlite.field.DatabaseField;

/**
 * A row of a key-value table (ORMLite): each subclass is one table, its key built by the subclass
 * ({@link #genUniqKey()}) and its value JSON text.
 */
public abstract class KvBean {
    @DatabaseField(id = true, columnName = "key")
    protected String key;
    @DatabaseField(columnName = "value")
    protected String value;

    protected KvBean() {
    }

    protected KvBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /** The key this row is stored under. */
    public String genUniqKey() {
        return key;
    }
}
