package com.vallenix.android.retrofit.observer;

import androidx.lifecycle.LifecycleOwner;

/**
 * Observer of one request whose failures arrive as one {@link Throwable}: an answer with a failure
 * code fails with {@link com.vallenix.android.retrofit.exception.ApiRspContentException}; by
 * default a failure gets {@link #handleError(Throwable, boolean) handleError(e, true)}.
 */
public abstract class ApiObserverNew<T> extends BaseObserver<T> {

    public static final String DEFAULT_ERROR_MESSAGE = "加载失败，请稍后重试";

    public ApiObserverNew() {
        super();
    }

    public ApiObserverNew(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void onFailed(int code, Throwable e) {
        onFailed(e);
    }

    public void onFailed(Throwable e) {
        handleError(e, true);
    }

    /**
     * The observers' handling of a failure: not logged in goes to the app's handling; anything
     * else is written to the log and, with {@code showToast}, shown as a toast (the server's
     * message where there is one).
     */
    public static void handleError(Throwable e, boolean showToast) {
        int code = errorCode(e);
        if (handleCommonError(code, e)) {
            return;
        }
        reportError(code, e);
        if (showToast) {
            toastError(code, e, DEFAULT_ERROR_MESSAGE);
        }
    }
}
