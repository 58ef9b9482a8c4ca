package com.vallenix.android.network.exception;

/** A request that was cancelled before it finished; synchronous calls declare it beside ApiException. */
public class RequestAbortedException extends Exception {

    public RequestAbortedException() {
        super("request aborted");
    }

    public RequestAbortedException(String message) {
        super(message);
    }
}
