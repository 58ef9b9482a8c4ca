package com.vallenix.android.common.network.api;

import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

/**
 * A GET request: the form's parameters go into the query string (see AbstractApi.onCreateRequest);
 * the subclass decodes the body in decodeResponse.
 */
public abstract class AbsGetApi<Form extends IForm, Result> extends AbstractApi<Form, Result> {

    protected AbsGetApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    protected AbsGetApi(String baseUrl, Form form, ApiCallback<Result> callback) {
        super(baseUrl, form, callback);
    }
}
