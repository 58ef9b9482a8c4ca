package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

/** A mock-exam analysis course of the course's list. */
public class JamAnalysis extends BaseData {
    public int id;
    public String title;
}
