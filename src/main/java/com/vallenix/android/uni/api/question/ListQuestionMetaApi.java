package com.vallenix.android.uni.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.MiscUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.uni.data.question.solution.QuestionMeta;

import org.json.JSONObject;

/** The metas (answer counts and rates) of the course's questions of the ids. */
public class ListQuestionMetaApi extends AbsGetJsonArrayApi<BaseForm, QuestionMeta> implements ICourseApi {
    private final int courseId;

    public ListQuestionMetaApi(int courseId, int[] questionIds) {
        super(CourseUrl.listQuestionMetaUrl(courseId), new BaseForm());
        form.addParam("ids", MiscUtils.idsToString(questionIds));
        this.courseId = courseId;
    }

    @Override
    protected QuestionMeta decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, QuestionMeta.class);
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected String apiName() {
        return ListQuestionMetaApi.class.getSimpleName();
    }
}
