/*
 * Fetches, with a GET, the giant question ids linked to a keypoint of a course as an int array.
 * The keypoint id travels as a query parameter through the nested form, and the course id travels
 * in the URL.
 */
package com.vallenix.android.servant.api.question.solution;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.network.api.AbsGetIntArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.servant.constant.CourseUrl;

/**
 *
 * list the keypoint's giant question ids.
 */
public class ListGiantQuestionIdsApi
        extends AbsGetIntArrayApi<ListGiantQuestionIdsApi.ListGiantQuestionIdsForm>
        implements ICourseApi {
    private final int courseId;

    public ListGiantQuestionIdsApi(int courseId, int keypointId) {
        // The keypointId argument reaches the form as its only query parameter.
        super(CourseUrl.listGiantQuestionIdUrl(courseId), new ListGiantQuestionIdsForm(keypointId));
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected String apiName() {
        return ListGiantQuestionIdsApi.class.getSimpleName();
    }

    public static class ListGiantQuestionIdsForm extends BaseForm {
        private static final String PARAM_KEYPOINT_ID = "keypointId";

        /**
         * The argument is named categoryId but is sent under keypointId, so 42 yields
         * keypointId=42.
         */
        public ListGiantQuestionIdsForm(int categoryId) {
            addParam(PARAM_KEYPOINT_ID, categoryId);
        }
    }
}
