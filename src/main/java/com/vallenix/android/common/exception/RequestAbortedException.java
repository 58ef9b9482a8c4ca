package com.vallenix.android.common.exception;

/**
 * A request of the older API layer that was cancelled before it finished. It is the newer layer's
 * {@link com.vallenix.android.network.exception.RequestAbortedException} too.
 */
public class RequestAbortedException extends com.vallenix.android.network.exception.RequestAbortedException {

    public RequestAbortedException() {
        super();
    }

    public RequestAbortedException(String message) {
        super(message);
    }
}
