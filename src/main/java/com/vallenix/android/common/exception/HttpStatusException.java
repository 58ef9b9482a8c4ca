package com.vallenix.android.common.exception;

import okhttp3.Response;

/**
 * The server answered with a status outside 2xx. Keeps the status, the response (its body and
 * headers are read for maintenance messages and redirects) and the base URL of the API that got
 * it, which the global status handler reads.
 */
public class HttpStatusException extends ApiException {

    private final int statusCode;
    private final transient Response response;
    private String baseUrl;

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

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": status " + statusCode
                + (response == null ? "" : " " + response.request().url());
    }
}
