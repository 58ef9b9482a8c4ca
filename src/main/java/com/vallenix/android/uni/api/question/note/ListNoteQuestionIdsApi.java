package com.vallenix.android.uni.api.question.note;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.MiscUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.uni.constant.CourseUrl;

import org.json.JSONObject;

/** The user's notes of the course's questions of the ids, one entry (or null) per id in their order. */
public class ListNoteQuestionIdsApi extends AbsGetJsonArrayApi<BaseForm, Note> implements ICourseApi {
    private final int courseId;

    public ListNoteQuestionIdsApi(int courseId, int[] questionIds) {
        super(CourseUrl.listNoteQuestionIdUrl(courseId), new BaseForm());
        form.addParam("questionIds", MiscUtils.idsToString(questionIds));
        this.courseId = courseId;
    }

    @Override
    protected Note decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, Note.class);
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected String apiName() {
        return ListNoteQuestionIdsApi.class.getSimpleName();
    }
}
