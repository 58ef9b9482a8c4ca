/*
 * Fetches the latest report for a given user with a GET to a URL built by UrlConst and the shared
 * empty form, then maps the JSON reply onto UserReport.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.constant.UrlConst;
import com.vallenix.android.servant.data.UserReport;

import org.json.JSONObject;

public abstract class GetLatestUserReportApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, UserReport> {

    public GetLatestUserReportApi(int userId) {
        // The user id goes only into the URL.
        super(UrlConst.getLatestUserReportUrl(userId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected UserReport decodeJson(JSONObject json) throws DecodeResponseException {
        // Unlike GetLatestExerciseApi, no 404 handling is overridden here, so a missing report is
        // left to the parent's error path.
        return JsonMapper.parseJsonObject(json, UserReport.class);
    }

    @Override
    protected String apiName() {
        return "GetLatestUserReport";
    }
}
