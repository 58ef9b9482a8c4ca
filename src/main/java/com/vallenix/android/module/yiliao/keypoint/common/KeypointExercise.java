package com.vallenix.android.module.yiliao.keypoint.common;

import com.vallenix.android.common.data.BaseData;

/** The exercise made of a section's question sheet: where it is answered (question bank course and id). */
public class KeypointExercise extends BaseData {

    private String tikuPrefix;
    private long tikuExerciseId;

    public String getTikuPrefix() {
        return tikuPrefix;
    }

    public long getTikuExerciseId() {
        return tikuExerciseId;
    }
}
