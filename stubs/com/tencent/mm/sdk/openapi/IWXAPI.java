// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, not served; the app also uses the served opensdk): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's handle on WeChat. */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** The API level of the installed WeChat; 0 when there is none. */
    int getWXAppSupportAPI();

    /** Sends a request; false when WeChat cannot take it. */
    boolean sendReq(BaseReq req);

    /** Passes WeChat's answer carried by {@code intent} to {@code handler}; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
