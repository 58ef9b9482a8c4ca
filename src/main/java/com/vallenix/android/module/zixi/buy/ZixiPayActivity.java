package com.vallenix.android.module.zixi.buy;

import android.content.Intent;

import com.vallenix.android.module.pay.huabei.SaleCenterPayActivity;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.PayCallback;
import unnamed.RouteRequest;
import unnamed.Router;

/** Pays for study-room access; once paid, the study-room home opens and this screen closes. */
@Route("/studyroom/pay")
public class ZixiPayActivity extends SaleCenterPayActivity {
    @RequestParam
    public String tiCourse;

    @Override
    public PayPresenterHolder createPayPresenterHolder() {
        PayPresenter presenter = new PayPresenter(this, new PayCallback(this, null) {
            @Override
            public void onPaySuccess(String orderId) {
                super.onPaySuccess(orderId);
                Router.getInstance().open(ZixiPayActivity.this, new RouteRequest.Builder()
                        .path("/studyroom/home").param("tiCourse", tiCourse)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).build());
                setResult(RESULT_OK);
                finish();
            }
        });
        return new PayPresenterHolder(presenter);
    }
}
