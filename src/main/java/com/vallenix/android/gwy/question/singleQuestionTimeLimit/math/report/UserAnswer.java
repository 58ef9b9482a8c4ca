package com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.report;

import com.vallenix.android.common.data.BaseData;

/** One answer of a speed exercise: the option picked ("" when the time ran out), the seconds it took, and whether it was right. */
public class UserAnswer extends BaseData {
    public long exerciseId;
    public long questionId;
    public String answer;
    public int costTime;
    public boolean correct;
}
