package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import org.json.JSONObject;

/**
 * A GET of one page of a paged list (the form names the page): the answer is a JSON array whose
 * objects decodeJsonObj turns into the page's items.
 */
public abstract class AbsPageApi<Form extends IForm, T> extends AbsGetArrayApi<Form, T> {

    protected AbsPageApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    protected AbsPageApi(String baseUrl, Form form, ApiCallback<java.util.List<T>> callback) {
        super(baseUrl, form, callback);
    }

    @Override
    protected T decode(Object item) throws DecodeResponseException {
        if (!(item instanceof JSONObject)) {
            return null;
        }
        return decodeJsonObj((JSONObject) item);
    }

    protected abstract T decodeJsonObj(JSONObject obj) throws DecodeResponseException;
}
