package com.vallenix.android.common.exception;

/** A scanned code that is not an exercise QR code: bad base64 or too short a body. */
public class DecodeQrException extends Exception {

    public DecodeQrException(Throwable cause) {
        super(cause);
    }
}
