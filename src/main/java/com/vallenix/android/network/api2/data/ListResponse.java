package com.vallenix.android.network.api2.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** An answer carrying a list: {"code": 1, "datas": [...]} (the list under "datas"). */
public class ListResponse<T> extends BaseData {
    private int code;
    private String msg;
    private List<T> datas;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getDatas() {
        return datas;
    }
}
