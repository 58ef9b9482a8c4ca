/*
 * Fetches an int array of question types for one exercise of a course through a GET whose URL
 * holds both ids. It passes an empty form because no query parameters are sent. Turning the reply
 * into ints is left to AbsGetIntArrayApi, since nothing here decodes.
 */
package com.vallenix.android.servant.api.question.solution;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.AbsGetIntArrayApi;
import com.vallenix.android.servant.constant.CourseUrl;

/**
 *
 * get question type of exercise Api.
 */
public class GetExerciseQuestionTypeApi extends AbsGetIntArrayApi<FbEmptyConst.EMPTY_FORM> implements ICourseApi {
    private final int courseId;

    public GetExerciseQuestionTypeApi(int courseId, int exerciseId) {
        super(CourseUrl.getExerciseQuestionTypeUrl(courseId, exerciseId), FbEmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected String apiName() {
        return GetExerciseQuestionTypeApi.class.getSimpleName();
    }

}
