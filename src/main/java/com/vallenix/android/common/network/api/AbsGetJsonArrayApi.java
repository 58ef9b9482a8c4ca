package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A GET request whose answer is a JSON array of objects; each element is decoded by decodeJson into
 * the list that createEmptyList gives. Null elements are skipped.
 */
public abstract class AbsGetJsonArrayApi<Form extends IForm, T> extends AbsGetApi<Form, List<T>> {

    protected AbsGetJsonArrayApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    protected AbsGetJsonArrayApi(String baseUrl, Form form, ApiCallback<List<T>> callback) {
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
                T item = decodeJson(array.getJSONObject(i));
                if (item != null) {
                    result.add(item);
                }
            }
        } catch (JSONException e) {
            throw new DecodeResponseException(e);
        }
        return result;
    }

    /**
     * The list the decoded elements are added to.
     */
    protected List<T> createEmptyList() {
        return new ArrayList<T>();
    }

    protected abstract T decodeJson(org.json.JSONObject json) throws DecodeResponseException;
}
