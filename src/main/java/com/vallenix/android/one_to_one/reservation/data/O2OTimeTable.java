package com.vallenix.android.one_to_one.reservation.data;

import com.vallenix.android.common.data.BaseData;

/** A subject's or teacher's time table (One2OneKeApis's answer; no screen in the build reads its fields). */
public class O2OTimeTable extends BaseData {
}
