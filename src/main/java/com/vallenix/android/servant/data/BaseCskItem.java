package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;

/**
 * One level of the oldest, flat category/subject/keypoint tree: its id, name, description and the
 * user's capacity in it (0-5). The keypoint level is the app's one keypoint,
 * {@link com.vallenix.android.business.question.data.Keypoint}.
 */
public abstract class BaseCskItem extends BaseData {
    private int id;
    private String name;
    private String desc;
    private double capacity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public double getCapacity() {
        return capacity;
    }
}
