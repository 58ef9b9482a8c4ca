/*
 * Payment screen for the manual-review product, built on the shared sale-center pay screen.
 * onCreate locks the screen to portrait on every API level except 26. createPayDelegate supplies a
 * presenter whose callback logs the start of payment. On success, the callback opens the home
 * route, returns RESULT_OK, finishes the activity and logs the source.
 */
package com.vallenix.android.essay.prime_manual.buy;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.vallenix.android.module.pay.huabei.SaleCenterPayActivity;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.EventLogger;
import unnamed.PayCallback;
import unnamed.RouteRequest;
import unnamed.Router;

public class PrimeManualPayActivity extends SaleCenterPayActivity {

    @RequestParam
    private String source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK_INT 26 (Android O) is the single version that keeps its default orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public PayDelegate createPayDelegate(){
        PayPresenter presenter = new PayPresenter(
                this,
                new PayCallback(this, null) {
                    @Override
                    public void onPaySuccess(String out_trade_no) {
                        RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder()
                                .uri("/shenlun/prime_manual/home").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).build();
                        Router.getInstance().open(PrimeManualPayActivity.this,
                                routeRequest);

                        // Sets the result before finish() so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();

                        // String.valueOf turns a null source into the text "null" rather than
                        // throwing.
                        EventLogger.logEvent(10060013L, "source", String.valueOf(source));
                    }

                    @Override
                    public void onPayStart() {
                        // Keeps the base onPayStart behavior, then logs the event.
                        super.onPayStart();
                        EventLogger.logEvent(10060012L, "source", String.valueOf(source));

                    }
                }
        );
        return new PayDelegate(presenter);
    }

}
