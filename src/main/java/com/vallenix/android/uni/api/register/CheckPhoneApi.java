/*
 * Checks whether a phone number is already registered by sending a HEAD request with the number as
 * the phone parameter. A successful 204 reply calls onPhoneConflict. A 404 error calls
 * onPhoneAvailable and is reported as handled. Other errors go to the base handler.
 */
package com.vallenix.android.uni.api.register;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsHeadApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.uni.constant.ApeUrl;

import okhttp3.Response;

/**
 * @title 检查手机号是否存在
 */
public abstract class CheckPhoneApi extends AbsHeadApi<CheckPhoneApi.CheckPhoneForm> {
    /**
     * Only onPostProcess writes this field. onHttpStatusException reads the status straight from
     * the exception instead.
     */
    private int statusCode;

    public CheckPhoneApi(String phone) {
        super(ApeUrl.checkUserUrl(), new CheckPhoneForm(phone));
    }

    @Override
    protected void onPostProcess(Response httpResponse, Void result) {
        super.onPostProcess(httpResponse, result);
        statusCode = httpResponse.code();
    }

    @Override
    protected void onSuccess(Void aVoid) {
        super.onSuccess(aVoid);
        // A 200 reply, for example, leaves statusCode at 200, so neither callback fires.
        if (statusCode == 204) {
            onPhoneConflict();
        }
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException exception) {
        if (exception.getStatusCode() == 404) {
            onPhoneAvailable();
            return true;
        } else {
            return super.onHttpStatusException(exception);
        }
    }

    @Override
    protected String apiName() {
        return CheckPhoneApi.class.getSimpleName();
    }

    protected abstract void onPhoneConflict();

    protected abstract void onPhoneAvailable();


    protected static class CheckPhoneForm extends BaseForm {
        private static final String PARAM_PHONE = "phone";

        public CheckPhoneForm(String phone) {
            addParam(PARAM_PHONE, phone);
        }
    }
}
