/*
 * Fetches the agent and robot display names for the given par and ty with an empty form, and
 * decodes the whole response body with Gson into ApiResult.
 */
package com.easemob.helpdeskdemo.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.ApiForms;
import unnamed.BaseResultApi;
import unnamed.GsonFactory;

public class GetKefuNameMappingApi extends BaseResultApi<ApiForms.Form, GetKefuNameMappingApi.ApiResult> {

    public GetKefuNameMappingApi(String par,int ty) {
        super(ApiUrl.kefuNameMapping(par,ty), ApiForms.EMPTY_FORM_INSTANCE);
    }

    /**
     * Gson fills keFuName and robotName by field name, so the response keys must match these names
     * exactly.
     */
    public class ApiResult extends BaseData{
        private String keFuName;
        private String robotName;

        public String getKeFuName() {
            return keFuName;
        }

        public String getRobotName() {
            return robotName;
        }
    }

    @Override
    public GetKefuNameMappingApi.ApiResult decodeResponse(String raw) throws DecodeResponseException {
        return GsonFactory.gson().fromJson(raw, ApiResult.class);
    }

    @Override
    public int getCacheTime() {
        // Passes a cache time of 600 (10 * 60) to the base class.
        return 10 * 60;
    }
}
