/*
 * Fetches questions by id with a GET that sends all ids in one ids parameter. Each JSON object in
 * the returned array is decoded into a Question. The course set id builds the URL and is also
 * stored, so the API can answer ICourseApi.
 */
package com.vallenix.android.uni.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.MiscUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.business.question.data.Question;

import java.util.List;

import org.json.JSONObject;

// 获取题目列表
public class ListQuestionApi extends AbsGetJsonArrayApi<ListQuestionApi.GetQuestionForm, Question> implements ICourseApi{

    private final int courseId;

    /**
     * Convenience constructor that passes a null callback.
     */
    public ListQuestionApi(int courseSet, int[] ids) {
        this(courseSet, ids, null);
    }

    public ListQuestionApi(int courseSet, int[] ids, ApiCallback<List<Question>> callback) {
        super(CourseUrl.listQuestionUrl(courseSet), new GetQuestionForm(ids), callback);
        // The course set given to the URL builder is the same value that getCourseId later
        // reports.
        this.courseId = courseSet;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected Question decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, Question.class);
    }

    @Override
    protected String apiName() {
        return ListQuestionApi.class.getSimpleName();
    }

    public static class GetQuestionForm extends BaseForm {
        private static final String PARAM_IDS = "ids";

        public GetQuestionForm(int[] ids) {
            // MiscUtils.idsToString turns the whole int array into the single string value of the
            // ids parameter.
            addParam(PARAM_IDS, MiscUtils.idsToString(ids));
        }
    }
}
