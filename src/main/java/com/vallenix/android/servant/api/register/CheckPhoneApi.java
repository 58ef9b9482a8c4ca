/*
 * Checks by a HEAD request whether a phone number is already in use, judging only by the status
 * code. onPostProcess stores the code, onSuccess maps 204 to onPhoneConflict, and
 * onHttpStatusException maps 404 to onPhoneAvailable.
 */
package com.vallenix.android.servant.api.register;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsHeadApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.servant.constant.ApeUrl;

import org.apache.http.HttpResponse;

public abstract class CheckPhoneApi extends AbsHeadApi<CheckPhoneApi.CheckPhoneForm> {
    /**
     * Filled by onPostProcess for onSuccess to read. Until then it holds 0, which matches no
     * branch.
     */
    private int statusCode;

    public CheckPhoneApi(String phone) {
        super(ApeUrl.checkUserUrl(), new CheckPhoneForm(phone));
    }

    @Override
    protected void onPostProcess(HttpResponse response) {
        super.onPostProcess(response);
        statusCode = response.getStatusLine().getStatusCode();
    }

    @Override
    protected void onSuccess(Void unused) {
        super.onSuccess(unused);
        // Any other 2xx status leaves both callbacks silent.
        if (statusCode == 204) {
            onPhoneConflict();
        }
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        if (e.getStatusCode() == 404) {
            onPhoneAvailable();
            return true;
        } else {
            // Every status except 404 goes to the superclass handler, and its result decides
            // whether the error counts as handled.
            return super.onHttpStatusException(e);
        }
    }

    protected abstract void onPhoneAvailable();

    protected abstract void onPhoneConflict();

    @Override
    protected String apiName() {
        return CheckPhoneApi.class.getSimpleName();
    }

    protected static class CheckPhoneForm extends BaseForm {
        private static final String PARAM_PHONE = "phone";

        public CheckPhoneForm(String phone) {
            addParam(PARAM_PHONE, phone);
        }
    }
}
