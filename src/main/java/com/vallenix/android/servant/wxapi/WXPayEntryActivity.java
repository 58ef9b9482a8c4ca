/*
 * Hosts WeChat SDK callbacks in a transparent activity and relays payment outcomes as a local
 * broadcast. onCreate builds and registers the IWXAPI with the configured app id, then hands it
 * the launching intent. Intents that reach an existing instance go through onNewIntent to the same
 * iwxapi, which onCreate must have assigned. The SDK answers through onReq, which only logs, or
 * onResp, which for type 5 broadcasts "pay.weixin" with the result and finishes.
 */
package com.vallenix.android.servant.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.BuildConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.base.activity.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String TAG = WXPayEntryActivity.class.getName();
	IWXAPI iwxapi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(TAG, "onCreate");

    	iwxapi = WXAPIFactory.createWXAPI(this, BuildConfig.WEIXIN_APP_ID, true);
    	iwxapi.registerApp(BuildConfig.WEIXIN_APP_ID);

        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// This replaces the stored intent so that later getIntent() calls see the intent just
    	// delivered, not the one that launched the activity.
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

        // Responses of any other type fall through with just the log line, and the activity is not
        // finished.
        if (5 == baseResp.getType()/*COMMAND_PAY_BY_WX*/) {
            Intent intent = new Intent("pay.weixin");
            intent.putExtra("key.pay.weixin.errcode", baseResp.errCode);
            intent.putExtra("key.pay.weixin.errmsg", baseResp.errStr);
            // Only PayResp carries a prepay id, so the extra is absent for any other BaseResp of
            // type 5.
            if (baseResp instanceof PayResp) {
                intent.putExtra("key.pay.weixin.prepayId", ((PayResp)baseResp).prepayId);
            }
            ((UniRuntime) UniRuntime.getInstance()).sendLocalBroadCast(intent);
            finish();
        }
	}
}
