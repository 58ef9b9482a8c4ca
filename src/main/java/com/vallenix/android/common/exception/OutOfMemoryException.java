package com.vallenix.android.common.exception;

/** A call of the older API layer that ran out of memory (an OutOfMemoryError, e.g. on a large image). */
public class OutOfMemoryException extends ApiException {

    public OutOfMemoryException(Throwable cause) {
        super("out of memory", cause);
    }
}
