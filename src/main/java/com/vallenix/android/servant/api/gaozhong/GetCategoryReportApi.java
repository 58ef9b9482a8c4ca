/*
 * Fetches one user's report for a single category of a course with a GET request and an empty
 * form, and maps the returned JSON object onto a CategoryReport. The URL is built once from the
 * three ids in the constructor, so each report needs its own instance.
 */
package com.vallenix.android.servant.api.gaozhong;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.gaozhong.CategoryReport;

import org.json.JSONObject;

public class GetCategoryReportApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, CategoryReport> {
    public GetCategoryReportApi(int courseId, int userId, int categoryId) {
        // All three ids go only into the URL; the form itself carries no parameters.
        super(CourseUrl.getCategoryReportUrl(courseId, userId, categoryId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected CategoryReport decodeJson(JSONObject json_report) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json_report, CategoryReport.class);
    }

    @Override
    protected String apiName() {
        return GetCategoryReportApi.class.getSimpleName();
    }
}
