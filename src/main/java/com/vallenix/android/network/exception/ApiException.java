package com.vallenix.android.network.exception;

/**
 * A request that did not give a usable answer (network error, HTTP status, undecodable body).
 * Checked: the synchronous API calls declare it.
 */
public class ApiException extends Exception {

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
