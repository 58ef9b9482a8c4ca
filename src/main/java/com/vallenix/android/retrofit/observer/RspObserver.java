package com.vallenix.android.retrofit.observer;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;

/**
 * Observer of a {@link BaseRsp} answer that keeps the two kinds of failure apart: an answer with
 * a failure code reaches {@link #onFailed(BaseRsp)} whole (code and message), a request that got
 * no answer reaches {@link #onFailed(ApiException)}. A success answer's data goes to
 * {@link #onSuccess}; {@link #onFinish()} runs after either.
 */
public abstract class RspObserver<T> extends LifecycleBoundObserver<BaseRsp<T>> {

    private static final String TAG = "RspObserver";

    public RspObserver() {
        super(null, null);
    }

    public RspObserver(LifecycleOwner owner) {
        super(owner, null);
    }

    @Override
    public void onNext(BaseRsp<T> rsp) {
        if (rsp != null && rsp.isSuccess()) {
            onSuccess(rsp.getData());
        } else {
            onFailed(rsp != null ? rsp : new BaseRsp<T>());
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onFailed(e instanceof ApiException ? (ApiException) e : new ApiException(e));
        } finally {
            unbind();
            onFinish();
        }
    }

    public abstract void onSuccess(T data);

    /** Default: the failure code and message are written to the log; a screen shows its own text. */
    public void onFailed(BaseRsp<T> rsp) {
        Log.w(TAG, "answer failed, code " + rsp.getCode() + ": " + rsp.getMsg());
    }

    /** Default: not logged in goes to the app's handling; anything else is written to the log. */
    public void onFailed(ApiException e) {
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        int code = BaseObserver.errorCode(cause);
        if (!BaseObserver.handleCommonError(code, cause)) {
            BaseObserver.reportError(code, e);
        }
    }
}
