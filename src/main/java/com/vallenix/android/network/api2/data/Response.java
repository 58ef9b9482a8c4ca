package com.vallenix.android.network.api2.data;

import com.vallenix.android.common.data.BaseData;

/** An answer's code and message: {"code": 1, "msg": "..."}; 1 is success. */
public class Response extends BaseData {
    private int code;
    private String msg;

    public Response(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
