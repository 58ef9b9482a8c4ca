package com.vallenix.android.one_to_one.reservation.data;

import com.vallenix.android.common.data.BaseData;

/** A one-to-one teacher (One2OneKeApis's answer; no screen in the build reads its fields). */
public class O2OTeacherInfo extends BaseData {
}
