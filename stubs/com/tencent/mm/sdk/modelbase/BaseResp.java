// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, not served; the app also uses the served opensdk): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request: {@code errCode} 0 is success. */
public abstract class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;
    public String transaction;

    /** The command this answers. */
    public abstract int getType();
}
