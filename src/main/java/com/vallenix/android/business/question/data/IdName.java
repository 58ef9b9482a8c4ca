package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;

/** An id with its name, e.g. one keypoint of a question's solution. */
public class IdName extends BaseData {
    private int id;
    private String name;

    public IdName() {
    }

    public IdName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
