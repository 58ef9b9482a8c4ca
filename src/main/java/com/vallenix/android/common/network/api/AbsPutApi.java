package com.vallenix.android.common.network.api;

import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import okhttp3.FormBody;
import okhttp3.Request;

import org.apache.http.NameValuePair;

/**
 * A PUT request: the form's parameters are sent url-encoded in the body, the client parameters in
 * the URL. A null form sends an empty body.
 */
public abstract class AbsPutApi<Form extends IForm, Result> extends AbstractApi<Form, Result> {

    protected AbsPutApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    protected AbsPutApi(String baseUrl, Form form, ApiCallback<Result> callback) {
        super(baseUrl, form, callback);
    }

    @Override
    protected Request.Builder onCreateRequest() {
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) {
            for (NameValuePair pair : form.listParams()) {
                body.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        return new Request.Builder().url(onPreProcessUrl(baseUrl)).put(body.build());
    }
}
