// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, not served; the app also uses the served opensdk): receives what WeChat sends back.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Receives requests from WeChat and answers to the app's requests. */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
