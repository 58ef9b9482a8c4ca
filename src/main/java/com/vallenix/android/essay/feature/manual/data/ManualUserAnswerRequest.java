package com.vallenix.android.essay.feature.manual.data;

import com.vallenix.android.common.data.BaseData;

/** An answer sent for manual correction (the request body of the answer update). */
public class ManualUserAnswerRequest extends BaseData {
}
