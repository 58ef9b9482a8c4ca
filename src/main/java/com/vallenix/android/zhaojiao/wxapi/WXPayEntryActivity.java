/*
 * Receives WeChat payment results and republishes them inside the app as a local broadcast.
 * onCreate creates and registers the API object and hands it the launching intent, and onNewIntent
 * does the same for intents delivered to the running instance; the API then calls onReq or onResp
 * back on this activity. onResp forwards only pay-type responses, packing the error code, the
 * message and, for a PayResp, the prepay id into a "pay.weixin" intent before finishing.
 */
package com.vallenix.android.zhaojiao.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getName();
    /**
     * Assigned in onCreate; onNewIntent uses it without a null check, so it depends on onCreate
     * having run first.
     */
    IWXAPI iwxapi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(TAG, "onCreate");
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        iwxapi.registerApp("YOUR_WEIXIN_APP_ID");
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps later getIntent() calls returning this delivery rather than the original
        // launch intent.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.transparent;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        L.e(TAG, "onReq");

    }

    @Override
    public void onResp(BaseResp baseResp) {
        L.d(TAG, String.format("onResp: type:%s, errCode:%s, errStr:%s", baseResp.getType(), baseResp.errCode, baseResp.errStr));
        // 5 is the WeChat pay command type
        if (5 == baseResp.getType()) {
            Intent intent = new Intent("pay.weixin");
            intent.putExtra("key.pay.weixin.errcode", baseResp.errCode);
            intent.putExtra("key.pay.weixin.errmsg", baseResp.errStr);
            if (baseResp instanceof PayResp) {
                // This extra is present only for PayResp instances, so receivers must allow it to
                // be missing.
                intent.putExtra("key.pay.weixin.prepayId", ((PayResp) baseResp).prepayId);
            }
            ((UniRuntime) UniRuntime.getInstance()).sendLocalBroadCast(intent);
            // Only pay responses close the activity; a response of any other type leaves it open.
            finish();
        }
    }
}
