package com.vallenix.android.servant.data.profile;

import com.vallenix.android.common.data.BaseData;

/**
 * A school the user can pick (from the suggestion api); a negative id marks a name the user typed
 * that is not in the list.
 */
public class School extends BaseData {

    private int id;
    private String name;

    public School() {
    }

    public School(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** A separate school with the same id and name (to edit without touching the listed one). */
    public School copy() {
        return new School(id, name);
    }
}
