package com.vallenix.android.common.network.api2.data;

/** The envelope of a second-generation answer: code 1 is success; then data holds the answer. */
public class Response {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
