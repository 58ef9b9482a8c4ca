/*
 * Posts a phone number and verification code as a form to the phone reset URL. Three statuses
 * become separate subclass callbacks: 400 calls onPhoneNumberNotExist, 401 calls
 * onVerificationError and 409 calls onPhoneNumberConflict. Any other status goes to the parent's
 * handling.
 */
package com.vallenix.android.uni.api.profile;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.uni.constant.ApeUrl;

public abstract class ResetPhoneApi extends AbsPostApi<ResetPhoneApi.ResetPhoneForm, Void> {
    public ResetPhoneApi(String phoneNumber, String verification) {
        super(ApeUrl.phoneResetUrl(), new ResetPhoneForm(phoneNumber, verification));
    }

    public static class ResetPhoneForm extends BaseForm {
        private static final String PHONE = "phone";
        private static final String VERIFICATION = "verification";

        public ResetPhoneForm(String phoneNumber, String verification) {
            addParam(PHONE, phoneNumber);
            addParam(VERIFICATION, verification);
        }
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        boolean result = true;
        // For the three mapped codes the method returns true after the callback. Otherwise it
        // returns whatever the parent returns.
        if (400 == e.getStatusCode()) {
            onPhoneNumberNotExist();
        } else if (401 == e.getStatusCode()) {
            onVerificationError();
        } else if (409 == e.getStatusCode()) {
            onPhoneNumberConflict();
        } else {
            result = super.onHttpStatusException(e);
        }
        return result;
    }

    protected abstract void onPhoneNumberConflict();

    protected abstract void onVerificationError();

    protected abstract void onPhoneNumberNotExist();
}
