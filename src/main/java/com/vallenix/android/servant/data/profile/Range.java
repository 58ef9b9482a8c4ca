package com.vallenix.android.servant.data.profile;

import com.vallenix.android.common.data.BaseData;

/** The user's choice for one question range (e.g. an exam year): its id and the question types chosen. */
public class Range extends BaseData {
    private int id;
    private int[] types;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int[] getTypes() {
        return types;
    }

    public void setTypes(int[] types) {
        this.types = types;
    }
}
