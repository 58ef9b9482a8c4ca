/*
 * POST API that sends a fixed JSON string as the body instead of form fields, handing the parent
 * an empty form and replacing the body after the parent builds the request.
 */
package com.vallenix.android.common.network.api2;

import com.vallenix.android.common.constant.FbEmptyConst;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class AbsPostJsonApi<Result> extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Result> {

    private String content;

    public AbsPostJsonApi(String baseUrl, String content) {
        this(baseUrl, content, null);
    }
    public AbsPostJsonApi(String baseUrl, String content, DefaultApiCallback<Result> apiCallback) {
        super(baseUrl, FbEmptyConst.EMPTY_FORM_INSTANCE, apiCallback);
        this.content = content;
    }

    @Override
    protected Request.Builder onCreateRequest() {
        // Calling post again replaces the form body the parent built while keeping its URL, so the
        // empty form's fields are not sent.
        return super.onCreateRequest()
                .post(RequestBody.create(MEDIA_TYPE_JSON, content));
    }
}
