/*
 * Receives WeChat SDK callbacks in a transparent activity and relays payment results to the app
 * through a local broadcast. onCreate builds and registers the API object, then passes the
 * launching intent to it. onNewIntent does the same for later intents. The SDK then calls onResp,
 * which broadcasts pay results and closes the activity.
 */
package com.vallenix.android.yixue.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.uni.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.Logger;
import unnamed.LocalBroadcaster;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = WXPayEntryActivity.class.getName();
    
	IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	Logger.debug(TAG, "onCreate");
    	// The field is set here before any intent is handled, and onNewIntent relies on it already
    	// being non-null.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the one that started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
	}

    @Override
    public void onReq(BaseReq req) {
        Logger.debug(TAG, "onReq");
    }

	@Override
	public int getLayoutId() {
		return R.layout.transparent;
	}

    @Override
	public void onResp(BaseResp resp) {
        Logger.info(TAG, String.format("onResp: type:%s, errCode:%s, errStr:%s", resp.getType(), resp.errCode, resp.errStr));
        
        // 5: WeChat pay response
        if (5 == resp.getType()) {
        	Intent intent = new Intent("pay.weixin");
        	intent.putExtra("key.pay.weixin.errcode", resp.errCode);
        	intent.putExtra("key.pay.weixin.errmsg", resp.errStr);
        	// Only PayResp carries a prepay id, so receivers find that extra missing for other
        	// response classes of this type.
        	if (resp instanceof PayResp) {
		    	PayResp payResp = (PayResp) resp;
		    	intent.putExtra("key.pay.weixin.prepayId", payResp.prepayId);
        	}
        	
        	((LocalBroadcaster) LocalBroadcaster.getInstance()).sendBroadcast(intent);
        	
        	// The activity finishes only for pay responses; other response types leave it open.
        	finish();
        }
	}
}
