package com.vallenix.android.module.vip_lecture.home.data;

import com.vallenix.android.common.data.BaseData;

/** The exercise the server made: its question bank and id. */
public class ExerciseCreateResult extends BaseData {
    private String tikuPrefix;
    private long tikuExerciseId;

    public String getTikuPrefix() {
        return tikuPrefix;
    }

    public long getTikuExerciseId() {
        return tikuExerciseId;
    }
}
