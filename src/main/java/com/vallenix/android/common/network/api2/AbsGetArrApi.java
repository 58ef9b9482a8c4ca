package com.vallenix.android.common.network.api2;

import com.vallenix.android.common.network.api2.interceptor.ArrResponseInterceptor;
import com.vallenix.android.common.network.form.IForm;

import java.util.List;

/** A GET of the second generation answering a list envelope. */
public abstract class AbsGetArrApi<Form extends IForm, Item> extends AbsArrApi<Form, Item> {

    public AbsGetArrApi(String baseUrl, Form form) {
        this(baseUrl, form, null);
    }

    public AbsGetArrApi(String baseUrl, Form form, DefaultApiCallback<List<Item>> apiCallback) {
        super(baseUrl, form, apiCallback);
        addInterceptor(new ArrResponseInterceptor<Item>());
    }
}
