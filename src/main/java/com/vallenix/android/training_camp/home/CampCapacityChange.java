package com.vallenix.android.training_camp.home;

import com.vallenix.android.common.data.BaseData;

/** A camp's capacity ratio before and after the user's last exercise (0..1, shown as a bar). */
public class CampCapacityChange extends BaseData {
    public float capacityRatio;
    public float oldCapacityRatio;

    /** The capacity's name. */
    public String name;

    public String getName() {
        return name;
    }

    public float getCapacityRatio() {
        return capacityRatio;
    }

    public float getOldCapacityRatio() {
        return oldCapacityRatio;
    }
}
