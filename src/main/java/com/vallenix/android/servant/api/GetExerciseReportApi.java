/*
 * Retrieves the report for one exercise with a GET to a URL built by UrlConst and the shared empty
 * form, then maps the JSON reply onto ExerciseReport.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.constant.UrlConst;
import com.vallenix.android.servant.data.ExerciseReport;

import org.json.JSONObject;

public abstract class GetExerciseReportApi extends
        AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, ExerciseReport> {
    public GetExerciseReportApi(int exerciseId) {
        // The exercise id selects the report through the URL alone.
        super(UrlConst.getExerciseReportUrl(exerciseId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected ExerciseReport decodeJson(JSONObject json)
            throws DecodeResponseException {
        // The parsed report is returned exactly as JsonMapper gives it, with no check and no side
        // effect.
        return JsonMapper
                .parseJsonObject(json, ExerciseReport.class);
    }

    @Override
    protected String apiName() {
        return "GetExerciserReport";
    }
}
