/*
 * Checks a code the user entered by sending the phone and code in a HEAD request to the same URL
 * that PhoneVerificationApi posts to. No success handling is added, so success follows the
 * superclass behaviour. A 401 is reported through onVerificationError and a 408 through
 * onVerificationOutdate. All other errors fall through to the superclass handler.
 */
package com.vallenix.android.servant.api.register;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsHeadApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.constant.ApeUrl;

import java.net.HttpURLConnection;

public abstract class PhoneVerificationCheckApi extends AbsHeadApi<PhoneVerificationCheckApi.PhoneVerificationCheckForm> {
    public PhoneVerificationCheckApi(String phone, String verification) {
        super(ApeUrl.phoneVerifyUrl(), new PhoneVerificationCheckForm(phone, verification));
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // Logs the status of every error before it is classified.
        L.d(this, "error code is " + e.getStatusCode());
        if (HttpURLConnection.HTTP_UNAUTHORIZED == e.getStatusCode()) {
            onVerificationError();
        } else if (408 == e.getStatusCode()) {
            onVerificationOutdate();
        } else {
            return super.onHttpStatusException(e);
        }
        // Only the 401 and 408 branches reach here, so those two are always reported as handled.
        return true;
    }

    protected abstract void onVerificationError();

    protected abstract void onVerificationOutdate();

    @Override
    protected String apiName() {
        return PhoneVerificationCheckApi.class.getSimpleName();
    }

    public static class PhoneVerificationCheckForm extends BaseForm {

        private static final String PARAM_PHONE = "phone";
        private static final String PARAM_VERIFICATION = "verification";

        public PhoneVerificationCheckForm(String phone, String verification) {
            addParam(PARAM_PHONE, phone);
            addParam(PARAM_VERIFICATION, verification);
        }
    }
}
