package com.vallenix.android.uni.datasource;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** One entry of the app's key-value table: the key, its value (text) and when it was written. */
@DatabaseTable(tableName = "kv")
public class KvDbBean {
    @DatabaseField(id = true, columnName = "key")
    private String key;
    @DatabaseField(columnName = "value")
    private String value;
    @DatabaseField(columnName = "updated")
    private long updated;

    public KvDbBean() {
    }

    public KvDbBean(String key, String value) {
        this.key = key;
        this.value = value;
        this.updated = System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getUpdated() {
        return updated;
    }
}
