/*
 * Reuses ExerciseIncrApi's JSON answer-array body, but posts it to the mkds update-question URL
 * built from a course prefix and mkds id.
 */
package com.vallenix.android.uni.api.question;

import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.business.question.data.UserAnswer;

public class MkdsUpdateQuestionApi extends ExerciseIncrApi {
    public MkdsUpdateQuestionApi(String coursePrefix, int mkdsId, UserAnswer[] answers, ApiCallback callback) {
        super(CourseUrl.mkdsUpdateQuestionUrl(coursePrefix, mkdsId), answers, callback);
    }
}
