package com.vallenix.android.one_to_one.lecture.evaluate;

import com.vallenix.android.common.data.BaseData;

/** A one-to-one lecture's comment (One2OneKeApis's answer; no screen in the build reads its fields). */
public class One2OneLectureEvaluate extends BaseData {
}
