package com.vallenix.android.common.network.api;

import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import okhttp3.Request;

/**
 * A HEAD request: the form goes into the query string and the answer is only its status code
 * (read in onPostProcess or onHttpStatusException); there is no body to decode.
 */
public abstract class AbsHeadApi<Form extends IForm> extends AbstractApi<Form, Void> {

    protected AbsHeadApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    protected AbsHeadApi(String baseUrl, Form form, ApiCallback<Void> callback) {
        super(baseUrl, form, callback);
    }

    @Override
    protected Request.Builder onCreateRequest() {
        return super.onCreateRequest().head();
    }
}
