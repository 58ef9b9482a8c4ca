package com.vallenix.android.common.network.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.callback.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST of one data object as JSON (its writeJson(); no form parameters) whose answer is one JSON
 * object, turned into the result by decodeJson.
 */
public abstract class AbsPostJsonGetJsonApi<Data extends BaseData, Result>
        extends AbstractApi<FbEmptyConst.EMPTY_FORM, Result> {

    private final Data data;

    protected AbsPostJsonGetJsonApi(String baseUrl, Data data) {
        this(baseUrl, data, null);
    }

    protected AbsPostJsonGetJsonApi(String baseUrl, Data data, ApiCallback<Result> callback) {
        super(baseUrl, FbEmptyConst.EMPTY_FORM_INSTANCE, callback);
        this.data = data;
    }

    @Override
    protected Request.Builder onCreateRequest() {
        String json = data == null ? "{}" : data.writeJson();
        return new Request.Builder().url(onPreProcessUrl(baseUrl)).post(RequestBody.create(MEDIA_TYPE_JSON, json));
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
