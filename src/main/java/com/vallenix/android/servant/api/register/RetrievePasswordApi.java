/*
 * Starts password retrieval by POST, either for an email account or for a phone account with a
 * verification code, and ignores the response body. The protected base constructor takes any URL
 * and form, and the two nested abstract subclasses fix the URL and build the matching form. Status
 * handling is layered. RetrieveMobilePasswordApi handles 408 and 401 and then falls back to the
 * base handler, which turns 404 into onAccountNotExist before reaching AbsPostApi.
 */
package com.vallenix.android.servant.api.register;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.servant.constant.ApeUrl;

import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;

public abstract class RetrievePasswordApi extends AbsPostApi<RetrievePasswordApi.RetrievePasswordForm, Void> {

    /**
     * Protected, so only subclasses, such as the two nested ones, choose the URL and form.
     */
    protected RetrievePasswordApi(String baseUrl, RetrievePasswordForm form) {
        super(baseUrl, form);
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        int statusCode = ExceptionUtils.getHttpStatusCode(e);
        if (HttpURLConnection.HTTP_NOT_FOUND == statusCode) {
            onAccountNotExist();
            return true;
        }
        // Statuses other than 404 reach AbsPostApi's handler, and its result is returned.
        return super.onHttpStatusException(e);
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    protected abstract void onAccountNotExist();

    @Override
    protected String apiName() {
        return RetrievePasswordApi.class.getSimpleName();
    }


    abstract public static class RetrieveEmailPasswordApi extends RetrievePasswordApi {
        protected RetrieveEmailPasswordApi(String email) {
            // Uses the one-argument form, which sends the account under the email field.
            super(ApeUrl.retrievePasswordUrl(), new RetrievePasswordForm(email));
        }
    }

    abstract public static class RetrieveMobilePasswordApi extends RetrievePasswordApi {

        protected RetrieveMobilePasswordApi(String phone, String verification) {
            super(ApeUrl.retrievePasswordUrl(), new RetrievePasswordForm(phone, verification));
        }

        @Override
        protected boolean onHttpStatusException(HttpStatusException e) {
            int statusCode = ExceptionUtils.getHttpStatusCode(e);
            if (408 == statusCode) {
                onVerificationOutdate();
            } else if (HttpURLConnection.HTTP_UNAUTHORIZED == statusCode) {
                onVerificationError();
            } else {
                // Falling back here sends the status to RetrievePasswordApi's handler, so a 404
                // still reaches onAccountNotExist.
                return super.onHttpStatusException(e);
            }
            return true;
        }

        protected abstract void onVerificationError();

        protected abstract void onVerificationOutdate();
    }


    public static class RetrievePasswordForm extends BaseForm {
        private static final String PARAM_EMAIL = "email";
        private static final String PARAM_PHONE = "phone";
        private static final String PARAM_VERIFICATION = "verification";

        /**
         * The value goes in as email whatever kind of account string is passed.
         */
        public RetrievePasswordForm(String account) {
            addParam(PARAM_EMAIL, account);
        }

        public RetrievePasswordForm(String phone, String verification) {
            addParam(PARAM_PHONE, phone);
            addParam(PARAM_VERIFICATION, verification);
        }
    }

}
