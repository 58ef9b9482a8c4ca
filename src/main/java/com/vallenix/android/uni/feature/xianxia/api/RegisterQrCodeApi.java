/*
 * Requests the registration QR code for one course set and turns the JSON reply into a result
 * object. The constructor builds the request URL from the host and course set id and sends an
 * empty form. decodeResponse passes the raw body to parseResponse, which maps it onto ApiResult
 * through the shared Gson instance.
 */
package com.vallenix.android.uni.feature.xianxia.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.DecodeResponseException;

import unnamed.ApiPaths;
import unnamed.BaseApi;
import unnamed.EmptyForm;
import unnamed.GsonHelper;

public class RegisterQrCodeApi extends BaseApi<EmptyForm, RegisterQrCodeApi.ApiResult> {

    @Override
    public String getApiName() {
        return RegisterQrCodeApi.class.getSimpleName();
    }

    public RegisterQrCodeApi(String host, long courseSetId) {
        super(ApiPaths.registerQrCodeUrl(host, courseSetId), EmptyForm.EMPTY_FORM_INSTANCE);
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
         * Gson fills this from the JSON field of the same name. It stays null when the reply lacks
         * that field.
         */
        private String imageData;
        public String getImageData() {
            return imageData;
        }
    }

}
