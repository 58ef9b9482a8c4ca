/*
 * Requests the remote config from its URL with the shared empty form. The JSON response is mapped
 * onto ApiResult, and its data field is returned as the RemoteConfig.
 */
package com.vallenix.android.uni.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.data.RemoteConfig;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.BaseApi;

public class RemoteConfigApi extends BaseApi<FbEmptyConst.EMPTY_FORM, RemoteConfig> {
    public RemoteConfigApi() {
        super(ApiUrls.getRemoteConfigUrl(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    protected ApiResult parseResult(JSONObject json) throws DecodeResponseException {
        // Maps the whole response object onto ApiResult; failure to decode is reported as
        // DecodeResponseException.
        return JsonMapper.parseJsonObject(json, ApiResult.class);
    }

    @Override
    public RemoteConfig parseResponse(JSONObject json) throws DecodeResponseException {
        // the answer's data is the config its users take
        return parseResult(json).getConfig();
    }

    public class ApiResult extends DataInfo {
        /**
         * The field name "data" is the one the mapper fills from the response; getConfig and
         * setConfig read and write it under another name.
         */
        RemoteConfig data;

        public RemoteConfig getConfig() {
            return data;
        }

        public void setConfig(RemoteConfig config) {
            this.data = config;
        }
    }
}
