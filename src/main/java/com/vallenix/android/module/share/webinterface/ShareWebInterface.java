package com.vallenix.android.module.share.webinterface;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.share.ShareDialog;
import com.vallenix.android.module.share.ShareInfo;

import unnamed.JsonUtils;
import unnamed.ShareHandler;

/**
 * The page's "Share" script interface: share(json) opens the share sheet with the page's content,
 * when the screen allows sharing.
 */
public class ShareWebInterface {

    private final Activity activity;
    private final boolean shareEnabled;

    public ShareWebInterface(Activity activity, boolean shareEnabled) {
        this.activity = activity;
        this.shareEnabled = shareEnabled;
    }

    @JavascriptInterface
    public void share(String params) {
        if (!shareEnabled || TextUtils.isEmpty(params) || !(activity instanceof FbActivity)) {
            return;
        }
        ShareInfo info = JsonUtils.fromJson(params, ShareInfo.class);
        activity.runOnUiThread(() -> new ShareDialog(activity, ((FbActivity) activity).getDialogManager(),
                channel -> new ShareHandler.InfoProvider() {
                    @Override
                    public int getChannel() {
                        return channel;
                    }

                    @Override
                    public ShareInfo getShareInfo() {
                        return info;
                    }
                }, null).show(true));
    }
}
