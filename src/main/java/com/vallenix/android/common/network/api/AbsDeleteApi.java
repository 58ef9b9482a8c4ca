package com.vallenix.android.common.network.api;

import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import okhttp3.Request;

/**
 * A DELETE request: the form's parameters go into the query string; the subclass decodes the
 * body in decodeResponse (by default nothing).
 */
public abstract class AbsDeleteApi<Form extends IForm, Result> extends AbstractApi<Form, Result> {

    protected AbsDeleteApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    protected AbsDeleteApi(String baseUrl, Form form, ApiCallback<Result> callback) {
        super(baseUrl, form, callback);
    }

    @Override
    protected Request.Builder onCreateRequest() {
        return super.onCreateRequest().delete();
    }
}
