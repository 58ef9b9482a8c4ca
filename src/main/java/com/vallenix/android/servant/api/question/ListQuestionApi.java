/*
 * Fetches the questions for a set of ids in one course with a GET and returns them as a JSON array
 * decoded item by item. The form carries the ids, the URL carries the course, and the course id is
 * kept for getCourseId.
 */
package com.vallenix.android.servant.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.MiscUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.Question;

import org.json.JSONObject;

public class ListQuestionApi extends AbsGetJsonArrayApi<ListQuestionApi.GetQuestionForm, Question> implements ICourseApi {
    private final int courseId;

    public ListQuestionApi(int courseId, int[] questionIds) {
        super(CourseUrl.listQuestionUrl(courseId), new GetQuestionForm(questionIds));
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected Question decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Question.class);
    }

    @Override
    protected String apiName() {
        return ListQuestionApi.class.getSimpleName();
    }

    public static class GetQuestionForm extends BaseForm {
        private static final String PARAM_IDS = "ids";

        public GetQuestionForm(int[] ids) {
            // The ids go out as a single string made by MiscUtils.idsToString, not the comma join
            // that the id-listing calls use.
            addParam(PARAM_IDS, MiscUtils.idsToString(ids));
        }
    }
}
