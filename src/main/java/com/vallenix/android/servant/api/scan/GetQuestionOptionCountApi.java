/*
 * Builds a GET request for one exercise's question-count URL, sent with an empty form, and the
 * base class decodes the response as an int array. The course id is kept so callers can read it
 * through the course interface.
 */
package com.vallenix.android.servant.api.scan;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.AbsGetIntArrayApi;
import com.vallenix.android.servant.constant.CourseUrl;

/**
 * GetQuestionOptionCountApi
 *
 */
public class GetQuestionOptionCountApi extends AbsGetIntArrayApi<FbEmptyConst.EMPTY_FORM> implements ICourseApi {

    /**
     * The URL already carries the course id; this copy exists only so getCourseId can return it.
     */
    private final int courseId;

    public GetQuestionOptionCountApi(int courseId, int exerciseId) {
        super(CourseUrl.getExerciseQuestionCountUrl(courseId, exerciseId), FbEmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected String apiName() {
        return GetQuestionOptionCountApi.class.getSimpleName();
    }
}
