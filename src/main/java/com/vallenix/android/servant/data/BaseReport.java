package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;

/**
 * What every report of the oldest, flat model holds: the exercise it was made from (0 when the
 * user has none), its user, name and time, the time spent, the category tree of results and the
 * advices.
 */
public abstract class BaseReport extends BaseData {

    private int exerciseId;
    private int userId;
    private String name;
    private long createdTime;
    private int elapsedTime;
    private CategoryReport[] categories;
    private String[] advices;

    public int getExerciseId() {
        return exerciseId;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public CategoryReport[] getCategories() {
        return categories;
    }

    public String[] getAdvices() {
        return advices;
    }
}
