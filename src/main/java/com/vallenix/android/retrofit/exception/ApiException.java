package com.vallenix.android.retrofit.exception;

/**
 * A failed API call as the Retrofit observers hand it to {@code onFailed(ApiException)}; also
 * thrown inside a stream to fail it (e.g. on an answer whose code is not success). The original
 * failure, if any, is the cause.
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
