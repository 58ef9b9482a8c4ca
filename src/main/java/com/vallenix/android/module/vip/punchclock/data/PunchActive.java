package com.vallenix.android.module.vip.punchclock.data;

import com.vallenix.android.common.data.BaseData;

/** A punch-clock activity the member took part in. */
public class PunchActive extends BaseData {
}
