package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;

/**
 * One level of the oldest, flat category/subject/keypoint tree: its id, name, description and the
 * user's capacity in it (0-5).
 */
public abstract class BaseCskItem extends BaseData {
    private int id;
    private String name;
    private String desc;
    private int capacity;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getCapacity() {
        return capacity;
    }
}
