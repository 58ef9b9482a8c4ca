package com.vallenix.android.business.ke.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The envelope of a course-service answer: a result code and message; subclasses add the
 * {@code data} field they carry.
 */
public class DataInfo extends BaseData {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
