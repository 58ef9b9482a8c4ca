package com.vallenix.android.servant.data.gaozhong;

import com.vallenix.android.common.data.BaseData;

/**
 * A key-point tree a course offers (a textbook edition): its id, name and description.
 */
public class KeypointTreeInfo extends BaseData {

    private int id;
    private int courseId;
    private String name;
    private String description;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
