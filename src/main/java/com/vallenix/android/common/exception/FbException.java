package com.vallenix.android.common.exception;

/**
 * The app's own checked exception (not logged in, device limit, ...): a condition the caller is
 * expected to handle.
 */
public class FbException extends Exception {

    public FbException() {
        super();
    }

    public FbException(String message) {
        super(message);
    }

    public FbException(Throwable cause) {
        super(cause);
    }

    public FbException(String message, Throwable cause) {
        super(message, cause);
    }
}
