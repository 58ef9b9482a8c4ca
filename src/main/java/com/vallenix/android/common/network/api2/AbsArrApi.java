package com.vallenix.android.common.network.api2;

import com.vallenix.android.common.network.form.IForm;

import java.util.List;

/**
 * An api of the second generation answering a list ({@code data.ArrResponse}: the items in
 * "datas" and the count of all items in "total"); each item is read by {@link #decodeItem(String)}.
 */
public abstract class AbsArrApi<Form extends IForm, Item> extends AbsApi<Form, List<Item>> {

    private int total;

    protected AbsArrApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    protected AbsArrApi(String baseUrl, Form form, DefaultApiCallback<List<Item>> callback) {
        super(baseUrl, form, callback);
    }

    /** One item of the answer's list, given as JSON. */
    public abstract Item decodeItem(String json);

    /** The count of all items the server has (the list may be one page of them). */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
