/*
 * Receives WeChat SDK callbacks in a transparent activity. For pay responses it forwards the error
 * code, message and prepay id as a local broadcast on the "pay.weixin" action, then closes itself.
 * onCreate must create and register the API before either intent path calls handleIntent.
 */
package com.vallenix.android.kyzz.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.uni.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.LocalBroadcastHelper;
import unnamed.LogUtils;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = WXPayEntryActivity.class.getName();
    IWXAPI      api;

    @Override
    public int getLayoutId() {
        return R.layout.transparent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, "onCreate");

        // The same app id goes to createWXAPI and registerApp. handleIntent below dispatches the
        // launching intent to onReq or onResp, with this activity as the handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest SDK callback. api is
        // already set here because onCreate has run on this instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.debug(TAG, "onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.info(TAG, String.format("onResp: type:%s, errCode:%s, errStr:%s",
                resp.getType(), resp.errCode, resp.errStr));

        // Only pay responses are broadcast and end the activity; other response types are just
        // logged and the activity stays open.
        if (ConstantsAPI.COMMAND_PAY_BY_WX == resp.getType()) {
            Intent intent = new Intent("pay.weixin");
            intent.putExtra("key.pay.weixin.errcode", resp.errCode);
            intent.putExtra("key.pay.weixin.errmsg", resp.errStr);
            // The prepayId extra is added only when the response is a PayResp, so receivers must
            // treat it as optional.
            if (resp instanceof PayResp) {
                intent.putExtra("key.pay.weixin.prepayId", ((PayResp) resp).prepayId);
            }
            ((LocalBroadcastHelper) LocalBroadcastHelper.getInstance()).sendBroadcast(intent);
            finish();
        }
    }
}
