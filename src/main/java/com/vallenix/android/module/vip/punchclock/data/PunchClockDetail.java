package com.vallenix.android.module.vip.punchclock.data;

import com.vallenix.android.common.data.BaseData;

/** A punch-clock activity as the member sees it. */
public class PunchClockDetail extends BaseData {
    public TodayTask todayTask;

    /** Today's task of the activity, as punching the clock answers it. */
    public static class TodayTask extends BaseData {
        public int taskId;
    }
}
