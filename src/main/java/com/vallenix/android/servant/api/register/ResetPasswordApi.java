/*
 * Sets a new password for a phone account by POST, sending the phone, new password and
 * verification code and ignoring the response body. A 408 is reported through
 * onVerificationOutdate and a 401 through onVerificationError, and both count as handled.
 */
package com.vallenix.android.servant.api.register;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.constant.ApeUrl;

import java.net.HttpURLConnection;


public abstract class ResetPasswordApi extends AbsPostApi<ResetPasswordApi.ResetPasswordForm, Void> {

    public ResetPasswordApi(String phone, String password, String verification) {
        super(ApeUrl.resetPasswordUrl(), new ResetPasswordForm(phone, password, verification));
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    public boolean onHttpStatusException(HttpStatusException e) {
        // The status is read through ExceptionUtils and logged before it is classified.
        int statusCode = ExceptionUtils.getHttpStatusCode(e);
        L.d(this, "status code is " + statusCode);
        if (408 == statusCode) {
            onVerificationOutdate();
            return true;
        } else if (HttpURLConnection.HTTP_UNAUTHORIZED == statusCode) {
            onVerificationError();
            return true;
        } else {
            // Other statuses return false directly, and the superclass handler is never called
            // here.
            return false;
        }
    }

    protected abstract void onVerificationError();

    protected abstract void onVerificationOutdate();

    @Override
    protected String apiName() {
        return ResetPasswordApi.class.getSimpleName();
    }

    public static class ResetPasswordForm extends BaseForm {
        private static final String PARAM_PHONE = "phone";
        private static final String PARAM_PASSWORD = "password";
        private static final String PARAM_VERIFICATION = "verification";

        /**
         * Unlike RegisterMobileApi's form, this one extends plain BaseForm, so no device,
         * show_guide or register_count fields are sent.
         */
        public ResetPasswordForm(String phone, String password, String verification) {
            addParam(PARAM_PHONE, phone);
            addParam(PARAM_PASSWORD, password);
            addParam(PARAM_VERIFICATION, verification);
        }
    }

}
