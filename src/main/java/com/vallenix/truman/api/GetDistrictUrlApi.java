/*
 * Requests the district address with no parameters and an empty form. The string body is decoded
 * with JsonParser's Gson into ApiResult, whose data field is a plain string.
 */
package com.vallenix.truman.api;

import com.vallenix.truman.data.DataInfo;
import com.google.gson.Gson;

import unnamed.ApiException;
import unnamed.ApiUrls;
import unnamed.FormDefaults;
import unnamed.JsonParser;
import unnamed.StringApi;

public class GetDistrictUrlApi extends StringApi {
    public static class ApiResult extends DataInfo {
        /**
         * Gson leaves this null when the body has no data member.
         */
        private String data;

        public String getData() {
            return data;
        }
    }
    public GetDistrictUrlApi() {
        super(ApiUrls.districtUrl(), FormDefaults.EMPTY_FORM);
    }

    @Override
    public Object decodeResponse(String responseString) throws ApiException {
        Gson gson = JsonParser.gson();
        return gson.fromJson(responseString, ApiResult.class);
    }
}
