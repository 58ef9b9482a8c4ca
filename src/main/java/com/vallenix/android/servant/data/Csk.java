package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;

/**
 * One cell of an exercise report's grids: a category, subject or keypoint (the ids of the levels
 * above it given too, 0 for the levels below), its name and the capacity reached in it.
 */
public class Csk extends BaseData {
    private int categoryId;
    private int subjectId;
    private int keypointId;
    private String name;
    private int capacity;

    public int getCategoryId() {
        return categoryId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getKeypointId() {
        return keypointId;
    }

    public String getName() {
        return name;
    }

    public int getCapacity() {
        return capacity;
    }
}
