/*
 * Submits a user's answers for an exercise. The constructor packs the exercise id, new version,
 * status and answers into an Exercise, which is passed together with the caller's callback to the
 * FbIncrSubmitExerciseApi base for the course's submit URL; the reply decodes into an
 * ExerciseReport. A 402 status runs the subclass's onAccountExpired hook and suppresses the base
 * failure handling, while other statuses go to the base handler. Each successful submit also
 * raises a counter in the shared preference store.
 */
package com.vallenix.android.servant.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.FbIncrSubmitExerciseApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.uni.datasource.DataSource;

import org.json.JSONObject;

public abstract class IncrSubmitExerciseApi extends FbIncrSubmitExerciseApi<Exercise, ExerciseReport> implements ICourseApi {
    private final int courseId;
    /**
     * True after a 402 and false after any other status; onFailed uses it to skip base handling
     * after an expiry.
     */
    private boolean apiFailedByExpired;

    public IncrSubmitExerciseApi(int courseId, int exerciseId, UserAnswer[] answers, int newVersion, int status, FbIncrSubmitExerciseApi.FbIncrSubmitExerciseApiCallback<ExerciseReport> cbk) {
        super(CourseUrl.incrSubmitExerciseUrl(courseId, exerciseId), genExercise(exerciseId, answers, newVersion, status), cbk);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    /**
     * Answers are keyed by question index, so for two answers to the same index only the later one
     * remains. An empty array sends an exercise with no answers.
     */
    private static Exercise genExercise(int exerciseId, UserAnswer[] answers, int newVersion, int status) {
        Exercise exercise = new Exercise();
        exercise.setId(exerciseId);
        exercise.setVersion(newVersion);
        exercise.setStatus(status);
        for (UserAnswer answer : answers) {
            exercise.getUserAnswers().put(answer.getQuestionIndex(), answer);
        }
        return exercise;
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        boolean consumed;
        switch (e.getStatusCode()) {
            // 402: the account has expired
            case 402:
                onAccountExpired();
                apiFailedByExpired = true;
                consumed = true;
                break;
            default:
                apiFailedByExpired = false;
                consumed = super.onHttpStatusException(e);
                break;
        }
        return consumed;
    }

    /**
     * Runs on a 402, before the flag is set.
     */
    protected abstract void onAccountExpired();

    @Override
    protected String apiName() {
        return IncrSubmitExerciseApi.class.getSimpleName();
    }

    private boolean isApiFailedByExpired() {
        return apiFailedByExpired;
    }

    @Override
    protected void onSuccess(ExerciseReport exerciseReport) {
        super.onSuccess(exerciseReport);
        // The submit counter goes up only after the base success handling has returned.
        DataSource.getInstance().getPrefStore().increaseCommitExerciseCount();
    }

    @Override
    protected void onFailed(ApiException e) {
        if (!isApiFailedByExpired()) {
            super.onFailed(e);
        }
    }

    @Override
    protected ExerciseReport decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, ExerciseReport.class);
    }

}
