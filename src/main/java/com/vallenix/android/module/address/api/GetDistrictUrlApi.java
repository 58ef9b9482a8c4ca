/*
 * Requests a district URL with an empty form. The public parseResult decodes the body with Gson
 * into ApiResult, whose data holds the URL string.
 */
package com.vallenix.android.module.address.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.AddressUrls;
import unnamed.BaseApi;
import unnamed.FormParams;
import unnamed.JsonUtils;

public class GetDistrictUrlApi extends BaseApi {

    public GetDistrictUrlApi() {
        super(AddressUrls.districtUrl(), FormParams.EMPTY_FORM_INSTANCE);
    }

    @Override
    public ApiResult parseResult(String json) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(json, ApiResult.class);
    }

    public static class ApiResult extends DataInfo {

        /**
         * There is no setter, so only Gson sets this, from the JSON key "data".
         */
        private String data;

        public String getData() {
            return data;
        }
    }
}
