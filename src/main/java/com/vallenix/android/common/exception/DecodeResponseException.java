package com.vallenix.android.common.exception;

/** The server's answer could not be read into the data the API expects. */
public class DecodeResponseException extends ApiException {

    public DecodeResponseException() {
        super("decode response failed");
    }

    public DecodeResponseException(String message) {
        super(message);
    }

    public DecodeResponseException(Throwable cause) {
        super(cause);
    }
}
