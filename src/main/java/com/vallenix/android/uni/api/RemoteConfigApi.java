package com.vallenix.android.uni.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.network.exception.DecodeResponseException;
import com.vallenix.android.uni.data.RemoteConfig;

import org.json.JSONObject;

import unnamed.ApiForms;
import unnamed.ApiUrls;
import unnamed.BaseApi;
import unnamed.JsonDecoder;

public class RemoteConfigApi extends BaseApi {
    public RemoteConfigApi() {
        // No form parameters are sent with this request.
        super(ApiUrls.getRemoteConfigUrl(), ApiForms.EMPTY_FORM_INSTANCE);
    }

    /**
     * parseResponse delegates here, so decoding can be changed by overriding this method alone.
     */
    protected ApiResult parseResult(JSONObject json) throws DecodeResponseException {
        return JsonDecoder.decode(json, ApiResult.class);
    }

    @Override
    public Object parseResponse(JSONObject json) throws DecodeResponseException {
        return parseResult(json);
    }

    /**
     * The decoded payload sits in the field named data, which getConfig and setConfig wrap.
     */
    public class ApiResult extends DataInfo {
        RemoteConfig data;

        public RemoteConfig getConfig() {
            return data;
        }

        public void setConfig(RemoteConfig config) {
            this.data = config;
        }
    }
}
