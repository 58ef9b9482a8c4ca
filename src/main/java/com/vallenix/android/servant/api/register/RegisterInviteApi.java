/*
 * Sends a HEAD request with an empty BaseForm and reports the result through onInviteOn for status
 * 204 or onInviteOff for 404.
 */
package com.vallenix.android.servant.api.register;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsHeadApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.servant.constant.CourseSetUrl;

import okhttp3.Response;

public abstract class RegisterInviteApi extends AbsHeadApi<BaseForm> {
    /**
     * Set from the okhttp response code in onPostProcess. onSuccess relies on it being set before
     * it runs.
     */
    private int statusCode;

    public RegisterInviteApi() {
        super(CourseSetUrl.registerInviteUrl(), new BaseForm());
    }

    @Override
    protected void onSuccess(Void unused) {
        super.onSuccess(unused);
        // Other success codes call neither callback.
        if (statusCode == 204) {
            onInviteOn();
        }
    }

    @Override
    protected void onPostProcess(Response response, Void result) {
        super.onPostProcess(response, result);
        statusCode = response.code();
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        if (e.getStatusCode() == 404) {
            onInviteOff();
            return true;
        } else {
            // Errors other than 404 go to the superclass handler.
            return super.onHttpStatusException(e);
        }
    }

    protected abstract void onInviteOn();
    protected abstract void onInviteOff();

    @Override
    protected String apiName() {
        return RegisterInviteApi.class.getSimpleName();
    }
}
