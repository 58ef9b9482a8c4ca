package com.vallenix.android.servant.data.question.report;

import com.vallenix.android.common.data.BaseData;

/**
 * A node of a key-point report tree: its children and its depth in the tree.
 */
public abstract class BaseKeypointReport<T extends BaseKeypointReport<T>> extends BaseData {

    public abstract T[] getChildren();

    public abstract int getLevel();

    public abstract void setLevel(int level);
}
