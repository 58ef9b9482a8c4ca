package com.vallenix.android.servant.api.question.solution;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.question.common.data.Tag;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;

import org.json.JSONObject;

/** GETs one solution tag (its name and UBB description) of a course. */
public class GetTagApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Tag> implements ICourseApi {
    private final int courseId;

    public GetTagApi(int courseId, int tagId) {
        super(CourseUrl.getTagUrl(courseId, tagId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected Tag decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Tag.class);
    }

    @Override
    protected String apiName() {
        return GetTagApi.class.getSimpleName();
    }
}
