/*
 * Fetches one exercise of a course with a GET to a URL built from the course id and the exercise
 * id, sending an empty form, and maps the JSON reply to an Exercise.
 */
package com.vallenix.android.servant.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.question.Exercise;

import org.json.JSONObject;

public class GetExerciseApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Exercise> implements ICourseApi {
    private final int courseId;

    public GetExerciseApi(int courseId, int exerciseId) {
        super(CourseUrl.getOneExerciseUrl(courseId, exerciseId), EmptyConst.EMPTY_FORM_INSTANCE);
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
