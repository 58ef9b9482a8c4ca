/*
 * Asks the server whether one registration is enrolled. The constructor builds the URL from the
 * prefix and registration id with an empty form, and decodeResponse parses the JSON reply with the
 * shared Gson. Unlike the QR code request, this class does not override apiName.
 */
package com.vallenix.android.ke.lecture.xianxiaservice.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.BaseApi;
import unnamed.BaseForm;
import unnamed.GsonHelper;
import unnamed.KeUrls;

// 查询报名结果
public class RegisterResultApi extends BaseApi<BaseForm.EmptyForm, RegisterResultApi.ApiResult> {

    public RegisterResultApi(String kePrefix, long registrationId) {
        super(KeUrls.registerResultUrl(kePrefix, registrationId), BaseForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public ApiResult decodeResponse(String rsp) throws DecodeResponseException {
        return GsonHelper.getGson().fromJson(rsp, ApiResult.class);
    }

    public static class ApiResult extends BaseData {

        /**
         * A primitive with no initializer, so it stays false when the reply lacks this key.
         */
        public boolean enrolled;

        public boolean isEnrolled() {
            return enrolled;
        }
    }
}
