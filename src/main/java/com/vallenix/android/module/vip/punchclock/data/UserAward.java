package com.vallenix.android.module.vip.punchclock.data;

import com.vallenix.android.common.data.BaseData;

/** The member's standing towards an award: days punched in a row, days still needed, whether it can be drawn. */
public class UserAward extends BaseData {
    public boolean canReceive;
    public int continuousDays;
    public int needPunchClockDays;
}
