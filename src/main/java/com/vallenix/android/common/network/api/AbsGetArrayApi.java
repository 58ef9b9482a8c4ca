package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A GET request whose answer is a JSON array; each element (a JSONObject, a JSONArray or a plain
 * value, whose toString() is its JSON text) is decoded by decode into one item of the result.
 * Null elements and null items are left out.
 */
public abstract class AbsGetArrayApi<Form extends IForm, T> extends AbsGetApi<Form, List<T>> {

    protected AbsGetArrayApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    protected AbsGetArrayApi(String baseUrl, Form form, ApiCallback<List<T>> callback) {
        super(baseUrl, form, callback);
    }

    @Override
    protected List<T> decodeResponse(String body) throws DecodeResponseException {
        List<T> result = createEmptyList();
        try {
            JSONArray array = new JSONArray(body);
            for (int i = 0; i < array.length(); i++) {
                if (array.isNull(i)) {
                    continue;
                }
                T item = decode(array.get(i));
                if (item != null) {
                    result.add(item);
                }
            }
        } catch (JSONException e) {
            throw new DecodeResponseException(e);
        }
        return result;
    }

    /** The list that decodeResponse fills; a subclass may give its own. */
    protected List<T> createEmptyList() {
        return new ArrayList<T>();
    }

    protected abstract T decode(Object item) throws DecodeResponseException;
}
