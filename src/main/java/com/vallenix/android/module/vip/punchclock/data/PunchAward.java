package com.vallenix.android.module.vip.punchclock.data;

import com.vallenix.android.common.data.BaseData;

/** An award of a punch-clock activity. */
public class PunchAward extends BaseData {
    public int id;
    public String title;
}
