package com.vallenix.android.module.interview_qa.buy;

import android.content.Intent;

import com.vallenix.android.module.pay.huabei.SaleCenterPayActivity;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.PayCallback;
import unnamed.RouteRequest;
import unnamed.Router;

/** Pays for interview remarks; once paid, the remarks' home opens and this screen closes. */
@Route("/interviewRemark/pay")
public class InterviewRemarkPayActivity extends SaleCenterPayActivity {
    @RequestParam
    public String tiCourse;

    @Override
    public PayPresenterHolder createPayPresenterHolder() {
        PayPresenter presenter = new PayPresenter(this, new PayCallback(this, null) {
            @Override
            public void onPaySuccess(String orderId) {
                super.onPaySuccess(orderId);
                Router.getInstance().open(InterviewRemarkPayActivity.this, new RouteRequest.Builder()
                        .path("/interviewRemark/home").param("tiCourse", tiCourse)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).build());
                setResult(RESULT_OK);
                finish();
            }
        });
        return new PayPresenterHolder(presenter);
    }
}
