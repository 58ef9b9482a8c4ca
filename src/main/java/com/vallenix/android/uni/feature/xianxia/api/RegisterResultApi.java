/*
 * Asks the server whether registration for a course set has gone through, and reads the answer as
 * one flag. The URL comes from the host and course set id, and the body is an empty form.
 * decodeResponse delegates to parseResponse, which maps the JSON onto ApiResult through the shared
 * Gson instance.
 */
package com.vallenix.android.uni.feature.xianxia.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.DecodeResponseException;

import unnamed.ApiPaths;
import unnamed.BaseApi;
import unnamed.EmptyForm;
import unnamed.GsonHelper;

public class RegisterResultApi extends BaseApi<EmptyForm, RegisterResultApi.ApiResult> {

    public RegisterResultApi(String host, long courseSetId) {
        super(ApiPaths.registerResultUrl(host, courseSetId), EmptyForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public ApiResult decodeResponse(String response) throws DecodeResponseException {
        return parseResponse(response);
    }

    public ApiResult parseResponse(String response)
            throws DecodeResponseException {
        return GsonHelper.getGson().fromJson(response, ApiResult.class);
    }

    public static class ApiResult extends BaseData {
        /**
         * Gson sets this from the reply. It stays false when the field is absent.
         */
        private boolean enrolled;
        public boolean isEnrolled() {
            return enrolled;
        }
    }

}
