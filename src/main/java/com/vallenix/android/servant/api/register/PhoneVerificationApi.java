/*
 * Asks the server by POST to send a verification code to a phone, for either registration or
 * retrieval as chosen by Type. The body is ignored, so only the status matters.
 * onHttpStatusException routes 412, 409 and 404 to abstract callbacks and passes every other
 * status to the superclass.
 */
package com.vallenix.android.servant.api.register;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.servant.constant.ApeUrl;

import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;

public abstract class PhoneVerificationApi extends AbsPostApi<PhoneVerificationApi.PhoneVerificationForm, Void> {
    /**
     * This status is treated as too many requests in onHttpStatusException.
     */
    public static final int TOO_MANY_REQUESTS_CODE = 412;

    public PhoneVerificationApi(String phone, Type type) {
        super(ApeUrl.phoneVerifyUrl(), new PhoneVerificationForm(phone, type));
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        // No response data is used, so the result is always null.
        return null;
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        int statusCode = e.getStatusCode();
        if (TOO_MANY_REQUESTS_CODE == statusCode) {
            onTooManyRequests();
        } else if (HttpURLConnection.HTTP_CONFLICT == statusCode) {
            onPhoneConflict();
        } else {
            // A 404 fires onPhoneNotExist and still reaches the superclass, and the superclass's
            // return value is used. A 412 or 409 stops here and returns true.
            if (HttpURLConnection.HTTP_NOT_FOUND == statusCode) {
                onPhoneNotExist();
            }
            return super.onHttpStatusException(e);
        }
        return true;
    }

    protected abstract void onPhoneConflict();

    protected abstract void onTooManyRequests();

    protected abstract void onPhoneNotExist();

    @Override
    protected String apiName() {
        return PhoneVerificationApi.class.getSimpleName();
    }

    public enum Type {
        RETRIEVE,
        REGISTER
    }

    public static class PhoneVerificationForm extends BaseForm {
        private static final String PARAM_PHONE = "phone";
        private static final String PARAM_TYPE = "type";

        private static final String VALUE_RETRIEVE = "retrieve";
        private static final String VALUE_REGISTER = "register";

        public PhoneVerificationForm(String phone, Type type) {
            addParam(PARAM_PHONE, phone);
            // Any value other than RETRIEVE, null included, sends "register", since the comparison
            // is by reference and never dereferences type.
            if (type == Type.RETRIEVE) {
                addParam(PARAM_TYPE, VALUE_RETRIEVE);
            } else {
                addParam(PARAM_TYPE, VALUE_REGISTER);
            }
        }

    }
}
