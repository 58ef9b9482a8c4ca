package com.vallenix.android.common.network.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.callback.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A PUT of one data object as JSON (see AbsPutJsonApi) whose answer is one JSON object, turned into
 * the result by decodeJson.
 */
public abstract class AbsPutJsonGetJsonApi<Data extends BaseData, Result> extends AbsPutJsonApi<Data, Result> {

    protected AbsPutJsonGetJsonApi(String baseUrl, Data data) {
        super(baseUrl, data);
    }

    protected AbsPutJsonGetJsonApi(String baseUrl, Data data, ApiCallback<Result> callback) {
        super(baseUrl, data, callback);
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
