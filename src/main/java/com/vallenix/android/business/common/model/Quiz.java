package com.vallenix.android.business.common.model;

import com.vallenix.android.common.data.BaseData;

/** An exam (quiz) the user prepares for within a course set: id and name. */
public class Quiz extends BaseData {

    private int id;
    private String name;

    public Quiz() {
    }

    public Quiz(int id, String name) {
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
}
