/*
 * Fetches the metadata for a user's brief report in a course. It sends a GET to a URL built from
 * the course and user ids, with the shared empty form, and maps the JSON response object onto
 * SimpleUserReportMeta.
 */
package com.vallenix.android.servant.api.portal;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.protal.SimpleUserReportMeta;

import org.json.JSONObject;

public class GetSimpleUserReportMetaApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, SimpleUserReportMeta>
        implements ICourseApi {

    private final int courseId;

    /**
     * The user id only shapes the URL. The course id is also kept, because getCourseId hands it
     * back to callers that treat this request as an ICourseApi.
     */
    public GetSimpleUserReportMetaApi(int courseId, int userId) {
        super(CourseUrl.getSimpleUserReportMetaUrl(courseId, userId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    protected SimpleUserReportMeta decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, SimpleUserReportMeta.class);
    }

    @Override
    protected String apiName() {
        return GetSimpleUserReportMetaApi.class.getSimpleName();
    }

    @Override
    public int getCourseId() {
        return courseId;
    }
}
