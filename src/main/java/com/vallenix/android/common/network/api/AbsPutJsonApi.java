package com.vallenix.android.common.network.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.network.api.callback.ApiCallback;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A PUT request whose body is one data object as JSON (its writeJson()); the base class gets the
 * empty form, so no form parameters are sent.
 */
public abstract class AbsPutJsonApi<Data extends BaseData, Result>
        extends AbstractApi<FbEmptyConst.EMPTY_FORM, Result> {

    private final Data data;

    protected AbsPutJsonApi(String baseUrl, Data data) {
        this(baseUrl, data, null);
    }

    protected AbsPutJsonApi(String baseUrl, Data data, ApiCallback<Result> callback) {
        super(baseUrl, FbEmptyConst.EMPTY_FORM_INSTANCE, callback);
        this.data = data;
    }

    @Override
    protected Request.Builder onCreateRequest() {
        String json = data == null ? "{}" : data.writeJson();
        return new Request.Builder().url(onPreProcessUrl(baseUrl)).put(RequestBody.create(MEDIA_TYPE_JSON, json));
    }
}
