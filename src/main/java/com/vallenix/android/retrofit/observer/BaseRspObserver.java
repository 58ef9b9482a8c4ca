package com.vallenix.android.retrofit.observer;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;

/**
 * Observer of a {@link BaseRsp} answer that hands the screen the data only: a success answer's
 * data goes to {@link #onSuccess}; a failure code to {@link #onFailed(int, Throwable)} with that
 * code and an {@link ApiRspContentException}; a failed request with its HTTP status (see
 * {@link BaseObserver#errorCode}). {@link #onFinish()} runs after either.
 */
public abstract class BaseRspObserver<T> extends LifecycleBoundObserver<BaseRsp<T>> {

    public BaseRspObserver() {
        super(null, null);
    }

    public BaseRspObserver(LifecycleOwner owner) {
        super(owner, null);
    }

    @Override
    public void onNext(BaseRsp<T> rsp) {
        if (rsp == null) {
            onFailed(BaseObserver.CODE_UNKNOWN, new ApiRspContentException(BaseObserver.CODE_UNKNOWN, null));
        } else if (rsp.isSuccess()) {
            onSuccess(rsp.getData());
        } else {
            onFailed(rsp.getCode(), new ApiRspContentException(rsp.getCode(), rsp.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onFailed(BaseObserver.errorCode(e), e);
        } finally {
            unbind();
            onFinish();
        }
    }

    public abstract void onSuccess(T data);

    /** Default: not logged in goes to the app's handling; anything else is written to the log. */
    public void onFailed(int code, Throwable e) {
        if (!BaseObserver.handleCommonError(code, e)) {
            BaseObserver.reportError(code, e);
        }
    }
}
