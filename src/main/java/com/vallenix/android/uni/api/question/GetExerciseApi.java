package com.vallenix.android.uni.api.question;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;

import org.json.JSONObject;

/** One exercise of the course, as the uni question screens keep it. */
public class GetExerciseApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Exercise> implements ICourseApi {
    private final int courseId;

    public GetExerciseApi(int courseId, int exerciseId) {
        super(CourseUrl.getOneExerciseUrl(courseId, exerciseId), FbEmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected Exercise decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Exercise.class);
    }

    @Override
    protected String apiName() {
        return GetExerciseApi.class.getSimpleName();
    }
}
