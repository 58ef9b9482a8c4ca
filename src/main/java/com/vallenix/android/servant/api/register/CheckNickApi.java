/*
 * Asks the server by a HEAD request whether a nickname is taken, and reads the answer from the
 * status code alone. onPostProcess records the status, onSuccess turns a 204 into onNickConflict,
 * and onHttpStatusException turns a 404 into onNickAvailable.
 */
package com.vallenix.android.servant.api.register;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsHeadApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.servant.constant.CourseSetUrl;

import org.apache.http.HttpResponse;

public abstract class CheckNickApi extends AbsHeadApi<CheckNickApi.CheckNickForm> {
    /**
     * Holds the status of the last response, written in onPostProcess. onSuccess reads it, so it
     * relies on onPostProcess running first for the same response.
     */
    private int staticsCode;

    public CheckNickApi(String nickName) {
        super(CourseSetUrl.checkNickUrl(), new CheckNickForm(nickName));
    }

    @Override
    protected void onPostProcess(HttpResponse response) {
        super.onPostProcess(response);
        staticsCode = response.getStatusLine().getStatusCode();
    }

    @Override
    protected void onSuccess(Void unused) {
        super.onSuccess(unused);
        // Any successful status other than 204 fires neither callback.
        if (staticsCode == 204) {
            onNickConflict();
        }
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        if (e.getStatusCode() == 404) {
            onNickAvailable();
            // Returning true marks the 404 as handled, so the superclass handler never sees it.
            return true;
        }
        return super.onHttpStatusException(e);
    }

    protected abstract void onNickAvailable();

    protected abstract void onNickConflict();

    @Override
    protected String apiName() {
        return CheckNickApi.class.getSimpleName();
    }

    protected static class CheckNickForm extends BaseForm {
        private static final String PARAM_NICK_NAME = "nickname";

        public CheckNickForm(String nickName) {
            addParam(PARAM_NICK_NAME, nickName);
        }
    }
}
