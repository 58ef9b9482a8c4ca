package com.vallenix.android.uni.data.protal;

import com.vallenix.android.common.data.BaseData;

/** A pre-exam sprint of the home menu: its id, name and the type of paper exercise it makes. */
public class SprintMenuItem extends BaseData {
    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
