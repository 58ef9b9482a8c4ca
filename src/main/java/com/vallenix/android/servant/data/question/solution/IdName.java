package com.vallenix.android.servant.data.question.solution;

import com.vallenix.android.common.data.BaseData;

/**
 * An id and its name, such as a key point or tag of a solution.
 */
public class IdName extends BaseData {

    private int id;
    private String name;

    public IdName() {
    }

    public IdName(String name) {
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
}
