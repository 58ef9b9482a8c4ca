/*
 * Fetches a list of report briefs from ApiUrl.reportBriefList() with an empty form. It extends the
 * JSON-array base, whose element type is MkdsReportBrief. One constructor forwards an ApiCallback
 * to the parent and the other passes none.
 */
package com.vallenix.android.uni.feature.mkds.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.mkds.data.MkdsReportBrief;

import org.json.JSONObject;

public class MkdsReportBriefApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, MkdsReportBrief> {

    public MkdsReportBriefApi() {
        super(ApiUrl.reportBriefList(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    public MkdsReportBriefApi(ApiCallback cb) {
        super(ApiUrl.reportBriefList(), FbEmptyConst.EMPTY_FORM_INSTANCE, cb);
    }

    /**
     * This turns one JSONObject into one MkdsReportBrief through parseJsonObject; walking the
     * array belongs to the parent.
     */
    @Override
    protected MkdsReportBrief decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, MkdsReportBrief.class);
    }
}
