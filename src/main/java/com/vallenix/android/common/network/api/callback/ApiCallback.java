/*
 * Callbacks an API call reports to: start, an HTTP status hook that returns a boolean, success,
 * after-decode, failure, finish and abort.
 */
package com.vallenix.android.common.network.api.callback;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;

public interface ApiCallback<Result> {
    void onStart();

    boolean onHttpStatusException(HttpStatusException e);

    void onSuccess(Result response);

    void afterDecode(Result response);

    void onFailed(ApiException e);

    void onFinish();

    void onAbort();
}
