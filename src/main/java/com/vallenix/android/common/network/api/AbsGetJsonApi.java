package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GET request whose answer is one JSON object; the subclass turns it into the result in decodeJson.
 */
public abstract class AbsGetJsonApi<Form extends IForm, Result> extends AbsGetApi<Form, Result> {

    protected AbsGetJsonApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    protected AbsGetJsonApi(String baseUrl, Form form, ApiCallback<Result> callback) {
        super(baseUrl, form, callback);
    }

    @Override
    protected Result decodeResponse(String body) throws DecodeResponseException {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            throw new DecodeResponseException(e);
        }
        return decodeJson(json);
    }

    protected abstract Result decodeJson(JSONObject json) throws DecodeResponseException;
}
