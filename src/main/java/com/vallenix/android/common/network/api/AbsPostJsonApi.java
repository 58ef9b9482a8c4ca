/*
 * Base for POST requests whose body is a caller-supplied JSON string, sent as-is with the JSON
 * media type.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.callback.ApiCallback;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class AbsPostJsonApi<RESULT> extends
        AbsPostApi<FbEmptyConst.EMPTY_FORM, RESULT> {
    private String content;

    public AbsPostJsonApi(String baseUrl, String content) {
        // This constructor passes no callback.
        this(baseUrl, content, null);
    }

    public AbsPostJsonApi(String baseUrl, String content, ApiCallback<RESULT> callback) {
        super(baseUrl, FbEmptyConst.EMPTY_FORM_INSTANCE, callback);
        this.content = content;
    }

    @Override
    protected Request.Builder onCreateRequest() {
        // post sets the JSON content as the body on the builder from AbsPostApi, replacing any
        // method and body set there before.
        return super.onCreateRequest().post(RequestBody.create(MEDIA_TYPE_JSON, content));
    }
}
