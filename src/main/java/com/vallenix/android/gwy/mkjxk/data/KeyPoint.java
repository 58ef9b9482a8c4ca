package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

/** A key point by id and name, as the report pages pass them to the key point detail. */
public class KeyPoint extends BaseData {
    public int keypointId;
    public String keypointName;
}
