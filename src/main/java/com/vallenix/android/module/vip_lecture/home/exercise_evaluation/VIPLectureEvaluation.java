package com.vallenix.android.module.vip_lecture.home.exercise_evaluation;

import com.vallenix.android.common.data.BaseData;

/** A VIP lecture's entry evaluation: its title and how far the user is (status 1: done). */
public class VIPLectureEvaluation extends BaseData {
    private long evaluationId;
    private String title;
    private int status;

    public long getEvaluationId() {
        return evaluationId;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }
}
