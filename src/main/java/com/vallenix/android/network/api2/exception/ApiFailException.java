package com.vallenix.android.network.api2.exception;

import com.vallenix.android.network.api2.data.Response;

/** The server answered with a failure code: the answer (code and message) comes with it. */
public class ApiFailException extends RuntimeException {
    private final Response data;

    public ApiFailException(Response data) {
        super(data == null ? null : data.getMsg());
        this.data = data;
    }

    public Response getData() {
        return data;
    }
}
