/*
 * Issues a GET to CourseUrl.mijuanCurrInfoUrl() with the shared empty form, and
 * JsonMapper.parseJsonObject maps the JSON object from the parent onto a MijuanInfo. The protected
 * constructor limits creation to this package and subclasses.
 */
package com.vallenix.android.uni.feature.mijuan;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;

import org.json.JSONObject;

public class MijuanCurrInfoApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, MijuanInfo> {

    protected MijuanCurrInfoApi() {
        super(CourseUrl.mijuanCurrInfoUrl(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected MijuanInfo decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, MijuanInfo.class);
    }
}
