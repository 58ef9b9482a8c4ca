/*
 * Fetches metadata for a set of question ids in one course with a GET and returns it as a JSON
 * array decoded item by item into QuestionMeta objects. It takes the same ids-only form as
 * ListQuestionApi but calls the meta URL.
 */
package com.vallenix.android.servant.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.MiscUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.solution.QuestionMeta;

import org.json.JSONObject;

public class ListQuestionMetaApi extends AbsGetJsonArrayApi<ListQuestionMetaApi.QuestionMetaForm, QuestionMeta> implements ICourseApi {
    private final int courseId;

    public ListQuestionMetaApi(int courseId, int[] questionIds) {
        super(CourseUrl.listQuestionMetaUrl(courseId), new QuestionMetaForm(questionIds));
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected QuestionMeta decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, QuestionMeta.class);
    }

    @Override
    protected String apiName() {
        return ListQuestionMetaApi.class.getSimpleName();
    }

    public static class QuestionMetaForm extends BaseForm {
        private static final String PARAM_IDS = "ids";

        public QuestionMetaForm(int[] ids) {
            // MiscUtils.idsToString formats the ids here, as in ListQuestionApi.
            addParam(PARAM_IDS, MiscUtils.idsToString(ids));
        }
    }
}
