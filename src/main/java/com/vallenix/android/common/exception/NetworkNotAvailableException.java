package com.vallenix.android.common.exception;

/** A call of the older API layer that failed because the device has no network. */
public class NetworkNotAvailableException extends ApiException {

    public NetworkNotAvailableException() {
        super("network not available");
    }
}
