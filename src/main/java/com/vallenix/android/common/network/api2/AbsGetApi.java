package com.vallenix.android.common.network.api2;

import com.vallenix.android.common.network.api2.interceptor.ResponseInterceptor;
import com.vallenix.android.common.network.form.IForm;

/** A GET of the second generation: the form goes into the query, the answer is an envelope. */
public abstract class AbsGetApi<Form extends IForm, Result> extends AbsApi<Form, Result> {

    public AbsGetApi(String baseUrl, Form form) {
        this(baseUrl, form, null);
    }

    public AbsGetApi(String baseUrl, Form form, DefaultApiCallback<Result> apiCallback) {
        super(baseUrl, form, apiCallback);
        addInterceptor(new ResponseInterceptor<Result>());
    }
}
