package com.vallenix.android.common.network.api.callback;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;

/** A callback whose every step does nothing until the caller overrides it; HTTP errors are left to the api. */
public class DefaultApiCallback<Result> implements ApiCallback<Result> {

    @Override
    public void onStart() {
    }

    @Override
    public boolean onHttpStatusException(HttpStatusException e) {
        return false;
    }

    @Override
    public void onSuccess(Result response) {
    }

    @Override
    public void afterDecode(Result response) {
    }

    @Override
    public void onFailed(ApiException e) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onAbort() {
    }
}
