package com.vallenix.android.essay.feature.manual.data;

import com.vallenix.android.common.data.BaseData;

/** The user's answer to one question of a manually corrected exercise, and the teacher who corrects it. */
public class ManualUserAnswer extends BaseData {

    private long questionId;
    private int teacherId;

    public long getQuestionId() {
        return questionId;
    }

    public int getTeacherId() {
        return teacherId;
    }
}
