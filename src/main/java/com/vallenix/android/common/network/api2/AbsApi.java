package com.vallenix.android.common.network.api2;

import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbstractApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import unnamed.ApiException;

/**
 * An api of the second generation: the server wraps every answer in an envelope
 * ({@code {"code": 1, "msg": ..., "data": ...}}, see {@code data.Response}); an interceptor opens it
 * and hands the data to {@link #decodeResponse(String)}, and an answer whose code is not 1 ends in
 * {@link #onFailed(int, String)} with the server's code and message (and in the usual failure
 * steps of the layer).
 */
public abstract class AbsApi<Form extends IForm, Result> extends AbstractApi<Form, Result> {

    protected AbsApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    protected AbsApi(String baseUrl, Form form, DefaultApiCallback<Result> callback) {
        super(baseUrl, form, callback);
    }

    /** The envelope's data (as JSON) into the result; the interceptors call it. */
    @Override
    public Result decodeResponse(String data) throws DecodeResponseException {
        return super.decodeResponse(data);
    }

    @Override
    protected Result decodeResponse(okhttp3.Response response) throws DecodeResponseException {
        try {
            return super.decodeResponse(response);
        } catch (DecodeResponseException e) {
            if (e.getCause() instanceof ApiException) {
                final ApiException fail = (ApiException) e.getCause();
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        onFailed(fail.getStatusCode(), fail.getMessage());
                    }
                });
            }
            throw e;
        }
    }

    /** The answer carried a failure code: {@code code} and the server's message. */
    public void onFailed(int code, String msg) {
        ApiCallback<Result> callback = getCallback();
        if (callback instanceof DefaultApiCallback) {
            ((DefaultApiCallback<Result>) callback).onFailed(code, msg);
        }
    }

    /** On the main thread while the screen the api was sent with is alive; without one, at once. */
    private void deliver(Runnable r) {
        FbActivity activity = getActivity();
        if (activity == null) {
            r.run();
        } else if (!activity.isFinishing() && !activity.isDestroyed()) {
            FbRuntime.getInstance().runOnMainThread(r);
        }
    }
}
