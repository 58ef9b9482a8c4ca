package com.vallenix.truman.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A user's name by user id, as the live rooms show it. */
@DatabaseTable(tableName = "user_name")
public class UserNameBean {
    @DatabaseField(id = true)
    private int uid;
    @DatabaseField
    private String name;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
