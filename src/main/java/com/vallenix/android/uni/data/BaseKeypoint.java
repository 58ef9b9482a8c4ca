package com.vallenix.android.uni.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A node of a keypoint tree as the keypoint tree adapters show it: its id, its children and the
 * depth the adapter gives it.
 */
public abstract class BaseKeypoint<K extends BaseKeypoint<K>> extends BaseData {

    public abstract int getId();

    public abstract K[] getChildren();

    public abstract void setLevel(int level);
}
