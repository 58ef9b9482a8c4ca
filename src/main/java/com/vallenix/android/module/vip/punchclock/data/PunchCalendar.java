package com.vallenix.android.module.vip.punchclock.data;

import com.vallenix.android.common.data.BaseData;

/** A day of the punch-clock calendar. */
public class PunchCalendar extends BaseData {
}
