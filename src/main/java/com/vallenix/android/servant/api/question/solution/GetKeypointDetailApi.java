/*
 * Loads the detail of one keypoint in a course with a GET and maps the JSON reply onto
 * KeypointDetail. Both ids sit in the URL, so an empty form is passed. The course id is kept for
 * getCourseId.
 */
package com.vallenix.android.servant.api.question.solution;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.KeypointDetail;

import org.json.JSONObject;

/**
 *
 * keypoint detail api.
 */
public class GetKeypointDetailApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, KeypointDetail> implements ICourseApi {

    private final int courseId;

    public GetKeypointDetailApi(int courseId, int keypointId) {
        // The form instance is taken from EmptyConst while the declared form type is
        // FbEmptyConst.EMPTY_FORM; both must agree for this super call to compile.
        super(CourseUrl.getKeypointDetailUrl(courseId, keypointId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected KeypointDetail decodeJson(JSONObject obj) throws DecodeResponseException {
        // One reply object yields one KeypointDetail, so no array handling is involved.
        return JsonMapper.parseJsonObject(obj, KeypointDetail.class);
    }

    @Override
    protected String apiName() {
        return GetKeypointDetailApi.class.getSimpleName();
    }

}
