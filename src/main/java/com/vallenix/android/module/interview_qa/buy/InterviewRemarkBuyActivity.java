package com.vallenix.android.module.interview_qa.buy;

import android.text.TextUtils;

import com.vallenix.android.business.salecenter.SaleCentersActivity;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.Route;

import java.util.List;

/** The famous teachers' interview remarks sale centre; buying goes to the remarks' pay screen. */
@Route("/sale/guide/center/primeinterviewremark")
public class InterviewRemarkBuyActivity extends SaleCentersActivity {

    @Override
    public void loadGuideCenter(String bizName, long selectedGuideId, RspObserver<GuideCenter> observer) {
        super.loadGuideCenter("primeinterviewremark", selectedGuideId, observer);
    }

    @Override
    public void showSaleGuides(List<GuideCenter.SaleGuide> saleGuides, String payUrl) {
        super.showSaleGuides(saleGuides, TextUtils.isEmpty(tiCourse)
                ? "/interviewRemark/pay" : String.format("/interviewRemark/pay?tiCourse=%s", tiCourse));
    }
}
