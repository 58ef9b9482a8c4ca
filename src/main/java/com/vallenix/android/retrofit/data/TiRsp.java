package com.vallenix.android.retrofit.data;

/**
 * Answer of the question bank ("ti") services, which send the payload bare: the converter reads
 * the body into {@code data}, sets code 1 and records the body's length. A screen that fails to
 * load keeps its last answer and sets {@link #setError(String) error} on it.
 */
public class TiRsp<T> extends BaseRsp<T> {

    private transient long contentLength;
    private transient String error;

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
