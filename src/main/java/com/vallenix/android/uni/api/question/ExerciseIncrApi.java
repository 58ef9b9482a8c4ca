/*
 * Posts a batch of user answers as a JSON array body built by JsonMapper's serializer. The first
 * constructor builds the exercise increment URL from course and category ids. The second takes any
 * URL, which MkdsUpdateQuestionApi uses to send the same body elsewhere.
 */
package com.vallenix.android.uni.api.question;

import com.vallenix.android.common.network.api.AbsPostJsonApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.business.question.data.UserAnswer;

public class ExerciseIncrApi extends AbsPostJsonApi<Void> {

    public ExerciseIncrApi(int courseId, int categoryId, UserAnswer[] answers, ApiCallback callback) {
        this(CourseUrl.exerciseIncrUrl(courseId, categoryId), answers, callback);
    }

    public ExerciseIncrApi(String url, UserAnswer[] answers, ApiCallback callback) {
        super(url, JsonMapper.getSerializer().toJson(answers), callback);
    }
}
