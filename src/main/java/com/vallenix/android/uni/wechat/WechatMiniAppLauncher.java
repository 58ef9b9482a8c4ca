/*
 * An activity without a layout that opens a WeChat mini program through the WeChat open SDK, then
 * finishes itself within onCreate. It shows a progress dialog while working, checks that WeChat is
 * installed and new enough, and builds a launch request from the routed originId and href.
 */
package com.vallenix.android.uni.wechat;

import android.net.Uri;
import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.UserSession;
import unnamed.CollectionUtils;
import unnamed.ToastUtils;

public class WechatMiniAppLauncher extends BaseActivity {

    @RequestParam
    String originId; // 原始id，即小程序id

    @RequestParam
    String href; // 小程序页面的path

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog is shown before any check. It is dismissed only on the successful
        // path, just before finish().
        getDialogManager().showProgress(getActivity(), "");

        IWXAPI wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        // Without WeChat installed there is nothing to launch, so the user gets a toast and the
        // activity closes.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show("无法跳转到微信小程序");
            finish();
            return;
        }
        // A WeChat build reporting a lower supported API level than this minimum gets an upgrade
        // prompt instead of a launch attempt.
        if (wxApi.getWXAppSupportAPI() < 620757000) {
            ToastUtils.show("无法跳转到微信小程序，请升级微信app");
            finish();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId; // 填小程序原始id

        // A non-empty href gets the current user id appended as a uid query parameter. For
        // example, "pages/home?a=1" for user 42 becomes "pages/home?a=1&uid=42". An empty href
        // leaves path unset.
        if (!CollectionUtils.isEmpty(href)) {
            req.path = Uri.parse(href).buildUpon()
                    .appendQueryParameter("uid", "" + UserSession.getInstance().getUserId())
                    .toString(); // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        wxApi.sendReq(req);

        getDialogManager().dismissProgress();
        finish();
    }

    @Override
    public int getLayoutId() {
        // No layout resource is supplied; the activity closes before it needs one.
        return 0;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }
}
