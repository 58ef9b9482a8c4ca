package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A POST request (form in the body) whose answer is one JSON object, turned into the result by
 * decodeJson.
 */
public abstract class AbsGetJsonPostApi<Form extends IForm, Result> extends AbsPostApi<Form, Result> {

    protected AbsGetJsonPostApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    protected AbsGetJsonPostApi(String baseUrl, Form form, ApiCallback<Result> callback) {
        super(baseUrl, form, callback);
    }

    @Override
    protected Result decodeResponse(String body) throws DecodeResponseException {
        try {
            return decodeJson(new JSONObject(body));
        } catch (JSONException e) {
            throw new DecodeResponseException(e);
        }
    }

    protected abstract Result decodeJson(JSONObject json) throws DecodeResponseException;
}
