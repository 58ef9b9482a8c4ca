/*
 * Training camp payment screen, reached through the /trainingCamp/pay route. It plugs a
 * PayPresenter with a custom callback into the base sale center pay activity. Once an order is
 * created, it records a result intent with one pay status. On successful payment it replaces that
 * status, opens the camp home page and finishes. Both events are tracked only when pay statistics
 * were passed in. finish hands the recorded intent back as RESULT_OK, so callers only get a result
 * after an order exists.
 */
package com.vallenix.android.training_camp.buy;

import android.content.Intent;

import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.pay.huabei.SaleCenterPayActivity;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.training_camp.home.trial.TrialLogic;

import unnamed.PayCallback;
import unnamed.Router;
import unnamed.RouteRequest;

@Route("/trainingCamp/pay")
public class CampPayActivity extends SaleCenterPayActivity {
    /**
     * Filled by the router from request parameters; the pay URL built in
     * CampSaleCenterActivity.showSaleGuides supplies tiCourse and, when present, source.
     */
    @RequestParam
    public TrialLogic.TrialPayStatistics payStatistics;
    @RequestParam
    public String source;
    @RequestParam
    public String tiCourse;

    /**
     * Stays null until an order is created; finish only sets a result when it is non-null.
     */
    public Intent resultIntent;

    @Override
    public PayPresenterHolder createPayPresenterHolder() {
        PayPresenter presenter = new PayPresenter(this, new PayCallback(this, null) {
            @Override
            public void onPaySuccess(String orderId) {
                super.onPaySuccess(orderId);
                if (payStatistics != null) {
                    TrialLogic.trackPayEvent("try_buy_order_paid", payStatistics);
                }
                // 支付完成后跳转到首页
                RouteRequest.RouteRequestBuilder routeRequestBuilder = new RouteRequest.RouteRequestBuilder();
                // Opens the home page for the same tiCourse with FLAG_ACTIVITY_CLEAR_TOP before
                // this screen finishes.
                routeRequestBuilder.uri("/trainingCamp/home");
                routeRequestBuilder.addParam("tiCourse", tiCourse);
                routeRequestBuilder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                RouteRequest routeRequest = routeRequestBuilder.build();
                Router.getInstance().open(CampPayActivity.this, routeRequest);

                // Replaces the intent set at order creation, so a finished payment reports 1998
                // instead of 1997.
                resultIntent = new Intent();
                resultIntent.putExtra("payStatus", 1998);
                finish();
            }

            @Override
            public void onOrderCreated(String tag, RequestOrder order) {
                super.onOrderCreated(tag, order);
                if (payStatistics != null) {
                    TrialLogic.trackPayEvent("try_buy_order_created", payStatistics);
                }
                resultIntent = new Intent();
                // If the user leaves after the order is created but before payment succeeds,
                // finish returns this 1997 status.
                resultIntent.putExtra("payStatus", 1997);
            }
        });
        return new PayPresenterHolder(presenter);
    }

    @Override
    public void finish() {
        // Without a recorded intent no result is set, so the caller sees the default result.
        if (resultIntent != null) {
            setResult(RESULT_OK, resultIntent);
        }
        super.finish();
    }
}
