package com.vallenix.android.servant.api.sikao;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.uni.data.sikao.Tip;

import org.json.JSONObject;

/** GETs one tip of the course set by its id (see TipConst). */
public class GetTipApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Tip> {

    public GetTipApi(int tipId) {
        super(CourseSetUrl.getTipUrl(tipId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Tip decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Tip.class);
    }

    @Override
    protected String apiName() {
        return GetTipApi.class.getSimpleName();
    }
}
