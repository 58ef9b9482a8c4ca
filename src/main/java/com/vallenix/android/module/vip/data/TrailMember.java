package com.vallenix.android.module.vip.data;

import com.vallenix.android.common.data.BaseData;

/** A free trial of a membership type: the product to draw it with, its days and whether it can still be drawn. */
public class TrailMember extends BaseData {

    private long id;
    private int memberType;
    private int period;
    private boolean canDraw;

    public long getId() {
        return id;
    }

    public int getMemberType() {
        return memberType;
    }

    /** The trial's length in days. */
    public int getPeriod() {
        return period;
    }

    public boolean canDraw() {
        return canDraw;
    }
}
