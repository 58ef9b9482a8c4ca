package com.vallenix.android.servant.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.uni.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A WeChat payment comes back to the app's WXPayEntryActivity, which hands the result on as the
 * "pay.weixin" local broadcast; the payment stand-in answers unpaid (user cancel).
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {

    @Test
    public void payResult_isBroadcastUnpaid_andTheEntryCloses() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("pay.weixin"));

        // The screen that pays is in front when WeChat answers.
        Robolectric.buildActivity(BaseActivity.class).setup();
        PayReq req = new PayReq();
        req.prepayId = "wx-prepay-77";
        assertTrue(WXAPIFactory.createWXAPI(app, BuildConfig.WEIXIN_APP_ID).sendReq(req));
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), entry.getComponent().getClassName());

        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, entry).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(1, got.size());
        assertEquals(-2, got.get(0).getIntExtra("key.pay.weixin.errcode", 0));
        assertEquals("wx-prepay-77", got.get(0).getStringExtra("key.pay.weixin.prepayId"));
    }
}
