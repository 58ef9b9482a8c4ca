package com.vallenix.android.retrofit.observer;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.retrofit.exception.ApiException;

/**
 * Observer that hands every value to {@link #onSuccess} as it comes (an answer's code is for the
 * screen to check) and any failure to {@link #onFailed(ApiException)}, wrapping it in
 * {@link ApiException} with the original failure as its cause.
 */
public abstract class ApiObserver<T> extends BaseObserver<T> {

    public ApiObserver() {
        super();
    }

    public ApiObserver(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onFailed(int code, Throwable e) {
        onFailed(e instanceof ApiException ? (ApiException) e : new ApiException(e));
    }

    /** Default: not logged in goes to the app's handling; anything else is written to the log. */
    public void onFailed(ApiException e) {
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        int code = errorCode(cause);
        if (!handleCommonError(code, cause)) {
            reportError(code, e);
        }
    }
}
