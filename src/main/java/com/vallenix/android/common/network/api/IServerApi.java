package com.vallenix.android.common.network.api;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;

/**
 * A request to the app's server: sent in the background (call) or on the calling thread (syncCall),
 * and cancellable.
 */
public interface IServerApi<Result> {
    void call(FbActivity activity);

    Result syncCall(FbActivity activity) throws ApiException, RequestAbortedException;

    boolean cancel();
}
