package com.vallenix.android.common.network.api2.data;

import java.util.List;

/**
 * The envelope of a second-generation list answer: code 1 is success; datas holds the items and
 * total the count of all items on the server.
 */
public class ArrResponse {
    private int code;
    private String msg;
    private int total;
    private List<Object> datas;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<Object> getDatas() {
        return datas;
    }
}
