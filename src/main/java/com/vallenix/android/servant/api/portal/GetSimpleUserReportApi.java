/*
 * Fetches a brief report for one user in one course with a GET and maps the JSON response object
 * onto SimpleUserReport.
 */
package com.vallenix.android.servant.api.portal;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.protal.SimpleUserReport;

import org.json.JSONObject;

public class GetSimpleUserReportApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, SimpleUserReport>
        implements ICourseApi {

    private final int courseId;

    /**
     * Both ids go into the URL, but only courseId is kept, for getCourseId. No form object is
     * passed to the base class.
     */
    public GetSimpleUserReportApi(int courseId, int userId) {
        super(CourseUrl.getSimpleUserReportUrl(courseId, userId), null);
        this.courseId = courseId;
    }

    @Override
    protected SimpleUserReport decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, SimpleUserReport.class);
    }

    @Override
    protected String apiName() {
        return GetSimpleUserReportApi.class.getSimpleName();
    }

    @Override
    public int getCourseId() {
        return courseId;
    }
}
