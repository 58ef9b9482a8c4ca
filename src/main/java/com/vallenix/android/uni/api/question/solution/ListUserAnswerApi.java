package com.vallenix.android.uni.api.question.solution;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.uni.constant.CourseUrl;

import org.json.JSONObject;

/**
 * The user's last answers to the given questions of a course (one per question answered).
 */
public class ListUserAnswerApi extends AbsGetJsonArrayApi<ListUserAnswerApi.ListUserAnswerForm, UserAnswer>
        implements ICourseApi {

    private final int courseId;

    public ListUserAnswerApi(int courseId, int[] questionIds) {
        super(CourseUrl.listUserAnswer(courseId), new ListUserAnswerForm(questionIds));
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected UserAnswer decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, UserAnswer.class);
    }

    @Override
    protected String apiName() {
        return ListUserAnswerApi.class.getSimpleName();
    }

    public static class ListUserAnswerForm extends BaseForm {
        public ListUserAnswerForm(int[] questionIds) {
            addParam("ids", CollectionUtils.join(questionIds, ","));
        }
    }
}
