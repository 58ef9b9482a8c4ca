package com.vallenix.android.servant.data.course;

import com.vallenix.android.common.data.BaseData;

/** A course (subject) of a quiz: its id, short prefix and name. */
public class Course extends BaseData {
    private int id;
    private String prefix;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
