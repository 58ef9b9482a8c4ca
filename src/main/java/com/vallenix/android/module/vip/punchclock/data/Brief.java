package com.vallenix.android.module.vip.punchclock.data;

import com.vallenix.android.common.data.BaseData;

/** A news brief of a punch-clock task. */
public class Brief extends BaseData {
}
