package com.vallenix.android.module.jingpinban.xuanke.theme.data;

import com.vallenix.android.common.data.BaseData;

/** Body of reserving (or cancelling) one interval of a course selection task. */
public class IntervalSetRequest extends BaseData {
    public long userTaskId;
    public long intervalId;

    public IntervalSetRequest(long userTaskId, long intervalId) {
        this.userTaskId = userTaskId;
        this.intervalId = intervalId;
    }
}
