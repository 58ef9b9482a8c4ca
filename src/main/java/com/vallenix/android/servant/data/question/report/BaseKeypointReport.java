package com.vallenix.android.servant.data.question.report;

import com.vallenix.android.common.data.BaseData;

/**
 * A node of a key-point report tree: its children and its depth in the tree.
 */
public abstract class BaseKeypointReport<T extends BaseKeypointReport<T>> extends BaseData {

    protected String name;
    /** The mastery level after this exercise (the report's capacity bars show it). */
    protected int capacity;
    /** Whether the keypoint is an optional one (shown with its mark). */
    protected boolean optional;

    public String getName() {
        return name;
    }

    public int getCapacity() {
        return capacity;
    }

    public boolean isOptional() {
        return optional;
    }

    public abstract T[] getChildren();

    public abstract int getLevel();

    public abstract void setLevel(int level);
}
