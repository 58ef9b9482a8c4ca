/*
 * Fetches one mkds record with a GET whose URL ApiUrl.mkdsInfo builds from the record id and a
 * version number. The parent hands over the parsed JSONObject, and JsonMapper.parseJsonObject maps
 * it onto an MkdsInfo.
 */
package com.vallenix.android.uni.feature.mkds.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.mkds.data.MkdsInfo;

import org.json.JSONObject;

public class MkdsInfoApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, MkdsInfo> {

    public MkdsInfoApi(int mkdsId, int version) {
        super(ApiUrl.mkdsInfo(mkdsId, version), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected MkdsInfo decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, MkdsInfo.class);
    }
}
