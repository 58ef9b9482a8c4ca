/*
 * Builds the request for one registration's QR code. The constructor takes the URL from KeUrls for
 * the given prefix and registration id and sends an empty form. decodeResponse parses the JSON
 * reply with the shared Gson into ApiResult, whose imageData holds the returned image as a string.
 */
package com.vallenix.android.ke.lecture.xianxiaservice.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.BaseApi;
import unnamed.BaseForm;
import unnamed.GsonHelper;
import unnamed.KeUrls;

// 生成报名二维码
public class RegisterQrCodeApi extends BaseApi<BaseForm.EmptyForm, RegisterQrCodeApi.ApiResult> {

    public RegisterQrCodeApi(String kePrefix, long registrationId) {
        super(KeUrls.registerQrCodeUrl(kePrefix, registrationId), BaseForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public ApiResult decodeResponse(String rsp) throws DecodeResponseException {
        // An empty reply makes Gson return null here rather than an ApiResult.
        return GsonHelper.getGson().fromJson(rsp, ApiResult.class);
    }

    @Override
    public String apiName() {
        return RegisterQrCodeApi.class.getSimpleName();
    }


    public static class ApiResult extends BaseData {

        public String imageData;

        public String getImageData() {
            return imageData;
        }
    }
}
