package com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.exercise;

import com.vallenix.android.common.data.BaseData;

/** Finishing a speed exercise. */
public class ExerciseSubmitInfo extends BaseData {
    public long exerciseId;

    public ExerciseSubmitInfo(long exerciseId) {
        this.exerciseId = exerciseId;
    }
}
