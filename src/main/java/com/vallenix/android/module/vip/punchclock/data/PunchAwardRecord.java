package com.vallenix.android.module.vip.punchclock.data;

import com.vallenix.android.common.data.BaseData;

/** An award given to the member: what, when, and whether it can be, or was, received. */
public class PunchAwardRecord extends BaseData {
    public int id;
    public String title;
    public String subTitle;
    public boolean canReceived;
    public boolean received;
}
