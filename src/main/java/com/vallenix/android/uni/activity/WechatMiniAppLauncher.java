/*
 * Opens a WeChat mini program named by router parameters and then finishes at once, so the screen
 * has no layout of its own. It first checks that WeChat is installed and is new enough to launch
 * mini programs, and otherwise shows a toast and finishes. It then sends a launch request for the
 * release build, with an optional page path.
 */
package com.vallenix.android.uni.activity;

import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.CollectionUtils;
import unnamed.ToastUtils;

public class WechatMiniAppLauncher extends BaseActivity {

    @RequestParam
    String originId;
    @RequestParam
    String href;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoadingHelper().show(getActivity(), "");
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        // Each failed check returns right after finish, so no request is built and the loading
        // indicator shown above is never dismissed here.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("无法跳转到微信小程序");
            finish();
            return;
        }
        if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.LAUNCH_MINIPROGRAM_SUPPORTED_SDK_INT) {
            ToastUtils.show("无法跳转到微信小程序，请升级微信app");
            finish();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId; // 原始id
        // The path is set only when href is non-empty; otherwise the request carries no path at
        // all.
        if (!CollectionUtils.isEmpty(href)) {
            req.path = href;
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        api.sendReq(req);
        getLoadingHelper().dismiss();
        finish();
    }

    @Override
    public int getStatusBarColor() {
        return 2131100348;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
