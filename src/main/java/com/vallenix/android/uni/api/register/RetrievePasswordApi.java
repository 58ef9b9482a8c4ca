/*
 * Posts a password-retrieval request to a single URL, with a form holding either an email address
 * or a phone number plus its verification code. The base class turns a 404 failure into
 * onAccountNotExist, and the email subclass adds nothing else. The mobile subclass first logs
 * every HTTP status failure to Statistics, then maps 408 and 401 to verification callbacks and
 * passes other statuses up, so its 404 still reaches onAccountNotExist.
 */
package com.vallenix.android.uni.api.register;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.uni.constant.ApeUrl;
import com.vallenix.android.uni.feature.statistics.Statistics;

public abstract class RetrievePasswordApi extends AbsPostApi<RetrievePasswordApi.RetrievePasswordForm, Void> {

    /**
     * The caller chooses both URL and form. The two nested subclasses both pass the
     * retrieve-password URL.
     */
    protected RetrievePasswordApi(String baseUrl, RetrievePasswordForm form) {
        super(baseUrl, form);
    }

    @Override
    protected String apiName() {
        return RetrievePasswordApi.class.getSimpleName();
    }

    /**
     * @param exception
     * @return 是否已经被捕获
     */
    @Override
    protected boolean onHttpStatusException(HttpStatusException exception) {
        boolean isHandled;
        int statusCode = ExceptionUtils.getHttpStatusCode(exception);
        if (404 == statusCode) {
            onAccountNotExist();
            isHandled = true;
        } else {
            isHandled = super.onHttpStatusException(exception);
        }

        return isHandled;
    }

    protected abstract void onAccountNotExist();

    public static class RetrievePasswordForm extends BaseForm {
        private static final java.lang.String PARAM_EMAIL = "email";
        private static final String PARAM_PHONE = "phone";
        private static final String PARAM_VERIFICATION = "verification";

        /**
         * Sends only the email parameter. The phone and verification keys are left out.
         */
        public RetrievePasswordForm(String email) {
            addParam(PARAM_EMAIL, email);
        }

        /**
         * Sends phone and verification together, with no email parameter.
         */
        public RetrievePasswordForm(String phone, String verification) {
            addParam(PARAM_PHONE, phone);
            addParam(PARAM_VERIFICATION, verification);
        }
    }

    public static abstract class RetrieveEmailPasswordApi extends RetrievePasswordApi {

        protected RetrieveEmailPasswordApi(String email) {
            super(ApeUrl.retrievePasswordUrl(), new RetrievePasswordForm(email));
        }
    }

    public static abstract class RetrieveMobilePasswordApi extends RetrievePasswordApi {

        protected RetrieveMobilePasswordApi(String phone, String verification) {
            super(ApeUrl.retrievePasswordUrl(),
                    new RetrievePasswordForm(phone, verification));
        }

        protected abstract void onVerificationOutdate();

        protected abstract void onVerificationError();

        @Override
        protected boolean onHttpStatusException(HttpStatusException exception) {
            boolean handled;
            int statusCode = ExceptionUtils.getHttpStatusCode(exception);

            // The event is recorded before the status is examined, so handled and unhandled
            // statuses are both counted.
            Statistics.getInstance().onApiFail(getActivity(), "fb_retrieve_mail_fail", exception);

            if (statusCode == 408) {
                onVerificationOutdate();
                handled = true;
            } else if (statusCode == 401) {
                onVerificationError();
                handled = true;
            } else {
                // Falls through to RetrievePasswordApi, where 404 becomes onAccountNotExist and
                // anything else goes to the base handler.
                handled = super.onHttpStatusException(exception);
            }
            return handled;
        }

        @Override
        protected void onFailed(ApiException exception) {
            super.onFailed(exception);
            Statistics.getInstance().onApiFail(getActivity(), "fb_retrieve_mail_fail", exception);
        }
    }
}
