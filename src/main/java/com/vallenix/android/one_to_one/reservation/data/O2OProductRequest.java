package com.vallenix.android.one_to_one.reservation.data;

import com.vallenix.android.common.data.BaseData;

/** The body of One2OneKeApis.reserveLesson (no screen in the build sends it). */
public class O2OProductRequest extends BaseData {
}
