package com.vallenix.android.module.vip.punchclock.data;

import com.vallenix.android.common.data.BaseData;

/** A punch-clock ranking. */
public class PunchRankDetail extends BaseData {
}
