/*
 * Base for API calls sent as form-encoded POST requests: each form parameter becomes a body field,
 * the URL goes through the parent's preprocessing, and a ResponseInterceptor is registered at
 * construction to unwrap the reply.
 */
package com.vallenix.android.common.network.api2;

import com.vallenix.android.common.network.api2.interceptor.ResponseInterceptor;
import com.vallenix.android.common.network.form.IForm;

import okhttp3.FormBody;
import okhttp3.Request;

import org.apache.http.NameValuePair;

public abstract class AbsPostApi<Form extends IForm, Result> extends AbsApi<Form, Result> {
    public AbsPostApi(String baseUrl, Form form) {
        this(baseUrl, form, null);
    }
    public AbsPostApi(String baseUrl, Form form, DefaultApiCallback<Result> apiCallback) {
        super(baseUrl, form, apiCallback);
        // Registered here, so every subclass has its reply unwrapped from the code/data envelope
        // before its own decodeResponse sees it.
        addInterceptor(new ResponseInterceptor<Result>());
    }

    @Override
    protected Request.Builder onCreateRequest() {
        FormBody.Builder builder = new FormBody.Builder();
        // Parameters are added in listParams order; repeated names become separate fields.
        for (NameValuePair item: form.listParams()) {
            builder.add(item.getName(), item.getValue());
        }

        return new Request.Builder()
            .url(onPreProcessUrl(baseUrl))
            .post(builder.build());
    }
}
