package com.vallenix.android.one_to_one.lecture.evaluate;

import com.vallenix.android.common.data.BaseData;

/** The body of One2OneKeApis.saveComment (no screen in the build sends it). */
public class One2OneLectureEvaluateRequest extends BaseData {
}
