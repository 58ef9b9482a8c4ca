/*
 * Posts a phone number to the phone-verification URL, tagged as either a registration or a
 * password-retrieval request, and decodes the reply's verification field as the result. Error
 * statuses map to subclass callbacks: 412 for too many requests, 409 for a conflicting phone and
 * 404 for a phone that does not exist. Each of these counts as handled, and other statuses fall to
 * the base handler.
 */
package com.vallenix.android.uni.api.register;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.constant.ApeUrl;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PhoneVerificationApi extends AbsPostApi<PhoneVerificationApi.PhoneVerificationForm, String> {
    /**
     * Status that signals verification was requested too often. onHttpStatusException checks for
     * it first.
     */
    public static final int TOO_MANY_REQUESTS_CODE = 412;
    private static final String VERIFICATION = "verification";

    public enum Type {
        // 找回密码
        RETRIEVE,
        // 注册
        REGISTER
    }

    public PhoneVerificationApi(String phone, Type type) {
        super(ApeUrl.phoneVerifyUrl(), new PhoneVerificationForm(phone, type));
    }


    @Override
    protected String decodeResponse(String rawContent)
            throws DecodeResponseException {
        try {
            JSONObject jObj = HttpUtils.strToJsonObject(rawContent);
            if (jObj != null && jObj.has(VERIFICATION)) {
                return jObj.getString(VERIFICATION);
            }
        } catch (JSONException e) {
            L.e(this, e);
        }
        return null;
    }

    @Override
    protected String apiName() {
        return PhoneVerificationApi.class.getSimpleName();
    }

    /**
     * @param exception
     * @return 是否已经被捕获
     */
    @Override
    protected boolean onHttpStatusException(HttpStatusException exception) {
        boolean isHandled;
        int statusCode = exception.getStatusCode();
        if (PhoneVerificationApi.TOO_MANY_REQUESTS_CODE == statusCode) {
            onTooManyRequests();
            isHandled = true;
        } else if (409 == statusCode) {
            onPhoneConflict();
            isHandled = true;
        } else if (404 == statusCode) {
            onPhoneNotExist();
            isHandled = true;
        } else {
            isHandled = super.onHttpStatusException(exception);
        }

        return isHandled;
    }

    protected abstract void onTooManyRequests();

    protected abstract void onPhoneNotExist();

    protected abstract void onPhoneConflict();

    public static class PhoneVerificationForm extends BaseForm {

        private static final String PARAM_INFO = "info";
        private static final String VALUE_REGISTER = "register";
        private static final String PARAM_TYPE = "type";
        private static final String VALUE_RETRIEVE = "retrieve";

        /**
         * Any type other than RETRIEVE, including null, is sent as register.
         */
        public PhoneVerificationForm(String id, Type type) {
            // The phone number is sent under the info key, not phone.
            addParam(PARAM_INFO, id);
            if (type == Type.RETRIEVE) {
                addParam(PARAM_TYPE, VALUE_RETRIEVE);
            } else {
                addParam(PARAM_TYPE, VALUE_REGISTER);
            }
        }
    }
}
