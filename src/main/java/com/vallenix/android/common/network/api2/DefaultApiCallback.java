package com.vallenix.android.common.network.api2;

import com.vallenix.android.common.network.api.callback.ApiCallback;

/**
 * The callback of an api of the second generation ({@link AbsApi}): besides the usual steps it
 * hears of an answer whose code is not the success code, with that code and the server's message.
 */
public interface DefaultApiCallback<Result> extends ApiCallback<Result> {

    void onFailed(int code, String msg);
}
