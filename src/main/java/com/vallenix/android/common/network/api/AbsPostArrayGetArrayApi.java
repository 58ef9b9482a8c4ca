package com.vallenix.android.common.network.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.callback.ApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST of a JSON array of items (given as its text, sent as it is) whose answer is a JSON array
 * of objects, one per item; each is turned into a result by decodeJson, in order (null elements
 * are skipped).
 */
public abstract class AbsPostArrayGetArrayApi<Item, Result>
        extends AbstractApi<FbEmptyConst.EMPTY_FORM, List<Result>> {

    private final String array;

    protected AbsPostArrayGetArrayApi(String baseUrl, String array) {
        this(baseUrl, array, null);
    }

    protected AbsPostArrayGetArrayApi(String baseUrl, String array, ApiCallback<List<Result>> callback) {
        super(baseUrl, FbEmptyConst.EMPTY_FORM_INSTANCE, callback);
        this.array = array;
    }

    @Override
    protected Request.Builder onCreateRequest() {
        String json = array == null ? "[]" : array;
        return new Request.Builder().url(onPreProcessUrl(baseUrl)).post(RequestBody.create(MEDIA_TYPE_JSON, json));
    }

    @Override
    protected List<Result> decodeResponse(String body) throws DecodeResponseException {
        List<Result> results = new ArrayList<Result>();
        try {
            JSONArray answer = new JSONArray(body);
            for (int i = 0; i < answer.length(); i++) {
                if (!answer.isNull(i)) {
                    results.add(decodeJson(answer.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            throw new DecodeResponseException(e);
        }
        return results;
    }

    protected abstract Result decodeJson(JSONObject json) throws DecodeResponseException;
}
