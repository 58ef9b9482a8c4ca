package com.vallenix.android.servant.data.paper;

import com.vallenix.android.common.data.BaseData;

/**
 * A label that groups papers (a year, a region), with its paper count and difficulty.
 */
public class Label extends BaseData {

    private int id;
    private String name;
    private LabelMeta labelMeta;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LabelMeta getLabelMeta() {
        return labelMeta;
    }
}
