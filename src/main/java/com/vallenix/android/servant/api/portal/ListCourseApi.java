/*
 * Lists courses, each with its configuration, for a given quiz. It sends a JSON-array GET to the
 * uni package's course-set course URL, with the quiz id as the only form parameter, and maps each
 * JSON object onto CourseWithConfig.
 */
package com.vallenix.android.servant.api.portal;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.servant.data.course.CourseWithConfig;

import org.json.JSONObject;

public class ListCourseApi
        extends AbsGetJsonArrayApi<ListCourseApi.ListCourseForm, CourseWithConfig> {

    public ListCourseApi(int quizId) {
        super(CourseSetUrl.listCourseUrl(), new ListCourseForm(quizId));
    }

    @Override
    protected CourseWithConfig decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, CourseWithConfig.class);
    }

    @Override
    protected String apiName() {
        return ListCourseApi.class.getSimpleName();
    }

    /**
     * Sends quizId as a form parameter instead of building it into the URL, as the course-scoped
     * requests do with their ids.
     */
    public static class ListCourseForm extends BaseForm {

        private static final String PARAM_QUIZ_ID = "quizId";

        public ListCourseForm(int quizId) {
            addParam(PARAM_QUIZ_ID, quizId);
        }

    }

}
