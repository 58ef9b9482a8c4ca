package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The brief of a mock-exam report as the report lists send it and the local cache keeps it: the
 * exam and when it started (milliseconds).
 */
public class BriefReport extends BaseData {
    private long jamId;
    private long startTime;

    public long getJamId() {
        return jamId;
    }

    public long getStartTime() {
        return startTime;
    }
}
