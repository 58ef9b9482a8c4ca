package com.vallenix.android.uni.data;

import com.vallenix.android.servant.data.BaseCskItem;

/**
 * A node of a keypoint tree as the keypoint tree adapters show it: its id, its children and the
 * depth the adapter gives it. Its id, name, description and capacity are those of a level of the
 * flat tree.
 */
public abstract class BaseKeypoint<K extends BaseKeypoint<K>> extends BaseCskItem {

    public abstract K[] getChildren();

    public abstract void setLevel(int level);
}
