package com.vallenix.android.common.exception;

/**
 * A failed call of the older API layer (network error, HTTP status, undecodable answer). It is
 * the newer layer's {@link com.vallenix.android.network.exception.ApiException} too, so code of
 * either generation that catches that one also catches this.
 */
public class ApiException extends com.vallenix.android.network.exception.ApiException {

    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
