package com.vallenix.android.module.jingpinban.xuanke.theme.data;

import com.vallenix.android.common.data.BaseData;

/** Body of moving a reservation of a course selection task from one interval to another. */
public class IntervalChangeRequest extends BaseData {
    public long oldIntervalId;
    public long newIntervalId;
    public long userTaskId;

    public IntervalChangeRequest(long oldIntervalId, long newIntervalId, long userTaskId) {
        this.oldIntervalId = oldIntervalId;
        this.newIntervalId = newIntervalId;
        this.userTaskId = userTaskId;
    }
}
