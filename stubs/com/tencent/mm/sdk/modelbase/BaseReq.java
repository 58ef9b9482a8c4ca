// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, not served; the app also uses the served opensdk): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
    /** The caller's id for this request, echoed in the response. */
    public String transaction;

    /** The command this request carries. */
    public abstract int getType();
}
