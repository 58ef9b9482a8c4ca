package com.vallenix.android.one_to_one.lecture.detail;

import com.vallenix.android.common.data.BaseData;

/** A plan item of a one-to-one lecture (One2OneKeApis's answer; no screen in the build reads its fields). */
public class PlanItemDetail extends BaseData {
}
