/*
 * Fetches a user's optional keypoints for one course with a GET on a URL built from courseId, and
 * decodes the JSON object into UserOptionalKeypoint through JsonMapper. The same courseId is kept
 * in a field so that getCourseId, which ICourseApi requires, reports the course the request was
 * built for.
 */
package com.vallenix.android.servant.api.gaokao;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.gaokao.UserOptionalKeypoint;

import org.json.JSONObject;

public class GetOptionalKeypointsApi extends
        AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, UserOptionalKeypoint> implements ICourseApi {

    /**
     * Set once in the constructor, and always equal to the id used in the request URL.
     */
    private int courseId;

    public GetOptionalKeypointsApi(int courseId) {
        super(CourseUrl.getOptionalKeypointsUrl(courseId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    protected UserOptionalKeypoint decodeJson(JSONObject jsonObject) throws
            DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, UserOptionalKeypoint.class);
    }

    @Override
    protected String apiName() {
        return GetOptionalKeypointsApi.class.getSimpleName();
    }

    @Override
    public int getCourseId() {
        return courseId;
    }
}
