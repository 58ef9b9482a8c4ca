package com.vallenix.android.retrofit.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.exception.ApiRspContentException;

/**
 * The server's answer envelope: {@code {"code": 1, "msg": "...", "data": ..., "total": n}}. Code
 * {@link #CODE_SUCCESS} (1) is success; any other code is a failure whose text is {@code msg}.
 */
public class BaseRsp<T> extends BaseData {

    public static final int CODE_SUCCESS = 1;

    private int code;
    private String msg;
    private T data;
    private int total;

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

    /** The same text as {@link #getMsg()}. */
    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** Total count of a paged list (all pages), when the server sends it. */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    /**
     * The data of a successful answer; a failed one throws {@link ApiRspContentException} with the
     * server's code and message, which fails the stream it is called in.
     */
    public T getDataWhenSuccess() {
        if (!isSuccess()) {
            throw new ApiRspContentException(code, msg);
        }
        return data;
    }
}
