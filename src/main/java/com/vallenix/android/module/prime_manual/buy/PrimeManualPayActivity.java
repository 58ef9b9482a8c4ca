/*
 * Payment page for the prime manual product that reuses the sale-center payment flow and changes
 * only what happens after a payment attempt. On success it opens the course's prime manual home
 * with FLAG_ACTIVITY_CLEAR_TOP, returns RESULT_OK to the caller, finishes itself and logs an event
 * tagged with source. On failure it only logs a different event with the same tag.
 */
package com.vallenix.android.module.prime_manual.buy;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.module.pay.huabei.SaleCenterPayActivity;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.PayCallback;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.EventLogger;

@Route("/{tiCourse}/prime_manual/pay")
public class PrimeManualPayActivity extends SaleCenterPayActivity {

    @PathVariable
    public String tiCourse;
    @RequestParam
    public String source;


    @Override
    public PayPresenterHolder createPayPresenterHolder() {
        PayPresenter payPresenter = new PayPresenter(this, new PayCallback(this, null) {
            @Override
            public void onPaySuccess(String couponId) {
                // The base callback runs first, before this page navigates away and finishes.
                super.onPaySuccess(couponId);
                RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                builder.uri(String.format("/%s/prime_manual/home", tiCourse));
                builder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                RouteRequest request = builder.build();
                Router.getInstance().open(PrimeManualPayActivity.this, request);
                setResult(Activity.RESULT_OK);
                finish();
                // String.valueOf turns an absent source into the text null rather than throwing.
                EventLogger.logEvent(10060013L, "source", String.valueOf(source));
            }

            @Override
            public void onPayFailure() {
                super.onPayFailure();
                EventLogger.logEvent(10060012L, "source", String.valueOf(source));
            }
        });
        return new PayPresenterHolder(payPresenter);
    }
}
