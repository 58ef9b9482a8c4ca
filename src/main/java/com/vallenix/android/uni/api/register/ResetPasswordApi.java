/*
 * Posts a phone number, new password and verification code to the reset-password URL. A failure
 * with status 408 calls onVerificationOutdate, and 401 calls onVerificationError. Every other
 * status is reported as unhandled, and the base class is never consulted.
 */
package com.vallenix.android.uni.api.register;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.constant.ApeUrl;

/**
 * 重置密码
 */
public abstract class ResetPasswordApi extends AbsPostApi<ResetPasswordApi.ResetPasswordForm, Void> {
    public ResetPasswordApi(String phone, String pwd,
                            String verification) {
        super(ApeUrl.resetPasswordUrl(), new ResetPasswordForm(phone, pwd,
                verification));
    }

    @Override
    public boolean onHttpStatusException(HttpStatusException exception) {
        // The code is read through ExceptionUtils rather than the exception's own getter, and is
        // logged before the branches.
        int statusCode = ExceptionUtils.getHttpStatusCode(exception);
        L.d(this, "status code is " + statusCode);
        boolean handled;
        if (statusCode == 408) {
            onVerificationOutdate();
            handled = true;
        } else if (statusCode == 401) {
            onVerificationError();
            handled = true;
        } else {
            // For a 500, for example, neither callback fires, the base handler is not asked, and
            // false is returned.
            handled = false;
        }
        return handled;
    }

    @Override
    protected String apiName() {
        return ResetPasswordApi.class.getSimpleName();
    }

    protected abstract void onVerificationError();

    protected abstract void onVerificationOutdate();

    public static class ResetPasswordForm extends BaseForm {
        private static final String PARAM_PHONE = "phone";
        private static final String PARAM_PASSWORD = "password";
        private static final String PARAM_VERIFICATION = "verification";

        /**
         * Each of the three values is sent as its own form parameter, under phone, password and
         * verification.
         */
        public ResetPasswordForm(String phone, String pwd,
                                 String verification) {
            super();
            addParam(PARAM_PHONE, phone);
            addParam(PARAM_PASSWORD, pwd);
            addParam(PARAM_VERIFICATION, verification);
        }
    }
}
