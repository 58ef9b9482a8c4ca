package com.vallenix.android.module.vip.punchclock.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** What receiving an award gave the member. */
public class PunchAwardsReceive extends BaseData {
    public List<PunchAward> userPunchClockAwardRecords;
}
