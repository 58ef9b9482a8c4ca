/*
 * Asks the server whether a nickname is taken by sending a HEAD request with the nickname as a
 * form parameter, then turns the reply status into one of two callbacks. A 204 reply that reaches
 * onSuccess means the nickname exists. A 404 error means it is free, and any other error goes to
 * the base handler. onPostProcess or onHttpStatusException writes statusCode, and onSuccess reads
 * it.
 */
package com.vallenix.android.uni.api.register;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsHeadApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.uni.constant.ApeUrl;

import okhttp3.Response;

public abstract class CheckNickApi extends AbsHeadApi<CheckNickApi.CheckNickForm> {
    /**
     * Stays 0 until a response or error status is recorded. With 0, or with any 2xx other than
     * 204, onSuccess fires no callback.
     */
    private int statusCode;

    public CheckNickApi(String nick) {
        super(ApeUrl.checkNickUrl(), new CheckNickForm(nick));
    }

    @Override
    protected void onPostProcess(Response httpResponse, Void result) {
        super.onPostProcess(httpResponse, result);
        statusCode = httpResponse.code();
    }

    @Override
    protected void onSuccess(Void aVoid) {
        super.onSuccess(aVoid);
        if (statusCode == 204) {
            onNickConflict();
        }
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException exception) {
        statusCode = exception.getStatusCode();
        if (statusCode == 404) {
            onNickAvailable();
            return true;
        } else {
            return super.onHttpStatusException(exception);
        }
    }

    @Override
    protected String apiName() {
        return CheckNickApi.class.getSimpleName();
    }

    protected abstract void onNickConflict();

    protected abstract void onNickAvailable();


    //昵称是否存在提交到服务器的表单
    protected static class CheckNickForm extends BaseForm {
        private static final String PARAM_NICK_NAME = "nickname";

        public CheckNickForm(String nick) {
            addParam(PARAM_NICK_NAME, nick);
        }
    }
}
