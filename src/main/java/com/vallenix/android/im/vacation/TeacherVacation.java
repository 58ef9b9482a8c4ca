package com.vallenix.android.im.vacation;

import com.vallenix.android.common.data.BaseData;

/** A teacher's vacation in IM: from startTime to endTime (ms); conversations get an away note meanwhile. */
public class TeacherVacation extends BaseData {
    private long id;
    private long startTime;
    private long endTime;

    public long getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
