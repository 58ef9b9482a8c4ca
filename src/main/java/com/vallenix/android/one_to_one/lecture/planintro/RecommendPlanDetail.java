package com.vallenix.android.one_to_one.lecture.planintro;

import com.vallenix.android.common.data.BaseData;

/** A recommended plan (One2OneKeApis's answer; no screen in the build reads its fields). */
public class RecommendPlanDetail extends BaseData {
}
