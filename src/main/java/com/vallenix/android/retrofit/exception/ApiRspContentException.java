package com.vallenix.android.retrofit.exception;

/**
 * The server answered, but with a code other than success: carries that code and the server's
 * message, which screens show or act on (e.g. code -1 for a limit reached).
 */
public class ApiRspContentException extends RuntimeException {

    public final int code;
    public final String message;

    public ApiRspContentException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
