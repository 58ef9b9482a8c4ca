package com.vallenix.android.network.exception;

import okhttp3.Response;

/** The server answered with a status outside 2xx; the status and the response are kept. */
public class HttpStatusException extends ApiException {

    private final int statusCode;
    private final transient Response response;

    public HttpStatusException(int statusCode) {
        this(statusCode, null);
    }

    public HttpStatusException(int statusCode, Response response) {
        super("http status " + statusCode);
        this.statusCode = statusCode;
        this.response = response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Response getResponse() {
        return response;
    }
}
