/*
 * Stores key-value entries in the ORMLite table "kvdb", with each entry's own key serving as its
 * unique key.
 */
package com.vallenix.android.essay.storage.table;

import com.j256.ormlite.table.DatabaseTable;

import com.vallenix.android.storage.kvdb.KvBean;

@DatabaseTable(tableName = "kvdb")
public class KvDbBean extends KvBean {

    /**
     * ORMLite creates the rows it reads back from the table through this empty constructor.
     */
    public KvDbBean() {

    }

    public KvDbBean(String key, String value) {
        super(key, value);
    }

    @Override
    public String genUniqKey() {
        return key;
    }
}
