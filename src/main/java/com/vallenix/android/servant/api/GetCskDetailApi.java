/*
 * Loads a CskDetail with a GET whose whole address comes from UrlConst, sending the shared empty
 * form. The three constructors differ only in what they hand to UrlConst.getCskDetailUrl: a
 * BaseData, a Csk, or a bare int id. After that, every request goes through the same decoding.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.constant.UrlConst;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.servant.data.Csk;
import com.vallenix.android.servant.data.CskDetail;

import org.json.JSONObject;

public abstract class GetCskDetailApi extends
        AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, CskDetail> {

    public GetCskDetailApi(BaseData data) {
        // This overload accepts any BaseData. How its fields become the URL is decided inside
        // UrlConst.
        super(UrlConst.getCskDetailUrl(data), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    public GetCskDetailApi(Csk cskItem) {
        super(UrlConst.getCskDetailUrl(cskItem), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    public GetCskDetailApi(int cskId) {
        // Use this overload when only the numeric id is at hand.
        super(UrlConst.getCskDetailUrl(cskId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected CskDetail decodeJson(JSONObject json)
            throws DecodeResponseException {
        // The JSON object is mapped straight onto CskDetail with no null check or side effect.
        return JsonMapper.parseJsonObject(json, CskDetail.class);
    }

    @Override
    protected String apiName() {
        return "GetCskDetail";
    }
}
