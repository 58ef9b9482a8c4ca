package com.vallenix.android.retrofit.observer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;

import java.io.IOException;

import retrofit2.HttpException;
import unnamed.AppRuntime;

/**
 * Observer of one request: the value goes to {@link #onSuccess}, a failure to
 * {@link #onFailed(int, Throwable)} with its code, then {@link #onFinish()} runs.
 *
 * <p>The app's rules for server answers and errors live here (the other observers use them):
 * <ul>
 * <li>an answer ({@link BaseRsp}) whose code is not success fails with
 * {@link ApiRspContentException} carrying the server's code and message;</li>
 * <li>the code of a failure is the HTTP status of an HTTP error, the server's code of a failed
 * answer, and {@link #CODE_UNKNOWN} otherwise;</li>
 * <li>HTTP 401 means not logged in: that is the common error every observer handles the same way,
 * by handing it to the app ({@code AppRuntime.handleAuthFailure()}, which logs out and opens login);
 * a screen's own failure handling leaves it alone ({@link #isHandled}).</li>
 * </ul>
 */
public abstract class BaseObserver<T> extends LifecycleBoundObserver<T> {

    private static final String TAG = "BaseObserver";

    /** Code of a failure that carries neither an HTTP status nor a server code. */
    public static final int CODE_UNKNOWN = -1;

    public static final int HTTP_UNAUTHORIZED = 401;

    public BaseObserver() {
        this(null, null);
    }

    public BaseObserver(LifecycleOwner owner) {
        this(owner, null);
    }

    public BaseObserver(LifecycleOwner owner, Lifecycle.Event disposeEvent) {
        super(owner, disposeEvent);
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseRsp && !((BaseRsp<?>) t).isSuccess()) {
            BaseRsp<?> rsp = (BaseRsp<?>) t;
            onFailed(rsp.getCode(), new ApiRspContentException(rsp.getCode(), rsp.getMsg()));
            return;
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        try {
            onFailed(errorCode(e), e);
        } finally {
            unbind();
            onFinish();
        }
    }

    public abstract void onSuccess(T t);

    /** Default: the common errors (not logged in) are handled; a screen adds its own handling. */
    public void onFailed(int code, Throwable e) {
        if (!handleCommonError(code, e)) {
            reportError(code, e);
        }
    }

    // ---- the rules, shared by all observers ----

    /** HTTP status of an HTTP error, the server's code of a failed answer, else {@link #CODE_UNKNOWN}. */
    public static int errorCode(Throwable e) {
        if (e instanceof HttpException) {
            return ((HttpException) e).code();
        }
        if (e instanceof HttpStatusException) {
            return ((HttpStatusException) e).getStatusCode();
        }
        if (e instanceof ApiRspContentException) {
            return ((ApiRspContentException) e).code;
        }
        if (e != null && e.getCause() != null && e.getCause() != e) {
            return errorCode(e.getCause());
        }
        return CODE_UNKNOWN;
    }

    /** Whether the failure is an HTTP error status (as opposed to a failed answer or no answer). */
    public static boolean isHttpError(Throwable e) {
        if (e instanceof HttpException || e instanceof HttpStatusException) {
            return true;
        }
        return e != null && e.getCause() != null && e.getCause() != e && isHttpError(e.getCause());
    }

    /** Not logged in (HTTP 401) is the error every screen treats alike. */
    public static boolean isCommonError(int code, Throwable e) {
        return code == HTTP_UNAUTHORIZED && isHttpError(e);
    }

    /** Whether the observers' own handling has already dealt with this failure. */
    public static boolean isHandled(int code, Throwable e) {
        return isCommonError(code, e);
    }

    /** Handles a common error (not logged in: the app logs out and opens login); false for any other. */
    public static boolean handleCommonError(int code, Throwable e) {
        if (!isCommonError(code, e)) {
            return false;
        }
        Log.w(TAG, "not logged in (HTTP 401)");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppRuntime.getInstance().handleAuthFailure();
            }
        });
        return true;
    }

    /**
     * The text to show for a failure: the server's message of a failed answer, a network hint when
     * there was no answer, a server-error hint for 5xx, else {@code defaultMsg}.
     */
    public static String errorMessage(int code, Throwable e, String defaultMsg) {
        if (e instanceof ApiRspContentException && !TextUtils.isEmpty(((ApiRspContentException) e).message)) {
            return ((ApiRspContentException) e).message;
        }
        if (isNetworkError(e)) {
            return "网络连接失败，请检查网络设置";
        }
        if (isHttpError(e) && code >= 500 && code < 600) {
            return "服务器开小差了，请稍后重试";
        }
        return defaultMsg;
    }

    /** Shows {@link #errorMessage} as a toast; common errors were shown by their handling and are skipped. */
    public static void toastError(int code, Throwable e, String defaultMsg) {
        if (isCommonError(code, e)) {
            return;
        }
        final String message = errorMessage(code, e, defaultMsg);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context context = AppRuntime.getInstance().getContext();
                if (context != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Writes the failure to the log. */
    public static void reportError(int code, Throwable e) {
        Log.e(TAG, "request failed, code " + code, e);
    }

    static boolean isNetworkError(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof IOException) {
                return true;
            }
        }
        return false;
    }

    static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
