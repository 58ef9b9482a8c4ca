package com.vallenix.android.module.vip_lecture.home.exercise_evaluation;

import com.vallenix.android.common.data.BaseData;

/** Asks for the exercise of a lecture's evaluation (of one subject's evaluation, where given). */
public class VIPLectureEvaluationExerciseRequest extends BaseData {
    private long userLectureId;
    private long evaluationId;
    private long subjectEvaluationId;

    public VIPLectureEvaluationExerciseRequest(long userLectureId, long evaluationId, long subjectEvaluationId) {
        this.userLectureId = userLectureId;
        this.evaluationId = evaluationId;
        this.subjectEvaluationId = subjectEvaluationId;
    }
}
