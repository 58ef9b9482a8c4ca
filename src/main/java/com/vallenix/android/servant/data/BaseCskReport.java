package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;

/**
 * One row of a report's category/subject/keypoint tree (the oldest, flat report model): its name,
 * how many of its questions were done and how many right, the capacity level it reached (0-5) and
 * whether this exercise improved or reinforced it. Each level names its own id.
 */
public abstract class BaseCskReport extends BaseData {

    private String name;
    private int questionCount;
    private int correctCount;
    private int capacity;
    private boolean improved;
    private boolean reinforced;

    public abstract int getId();

    public String getName() {
        return name;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getCapacity() {
        return capacity;
    }

    public boolean isImproved() {
        return improved;
    }

    public boolean isReinforced() {
        return reinforced;
    }
}
