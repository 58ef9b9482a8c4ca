package com.vallenix.android.common.exception;

/** Text that should hold JSON of a given type could not be read into it (stored data, intent extras). */
public class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
