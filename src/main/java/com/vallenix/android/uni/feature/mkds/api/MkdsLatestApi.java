/*
 * Fetches the info at ApiUrl.version() with an empty form and turns the returned JSON object into
 * MkdsLatestInfo. It turns the JSONObject back into text and then deserializes that, rather than
 * using parseJsonObject as MkdsInfoApi does.
 */
package com.vallenix.android.uni.feature.mkds.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.mkds.data.MkdsLatestInfo;

import org.json.JSONObject;

public class MkdsLatestApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, MkdsLatestInfo>{

    public MkdsLatestApi() {
        super(ApiUrl.version(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    /**
     * This overload forwards cb to the parent constructor; the no-argument one passes none.
     */
    public MkdsLatestApi(ApiCallback cb) {
        super(ApiUrl.version(), FbEmptyConst.EMPTY_FORM_INSTANCE, cb);
    }

    @Override
    protected MkdsLatestInfo decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(json.toString(), MkdsLatestInfo.class);
    }
}
