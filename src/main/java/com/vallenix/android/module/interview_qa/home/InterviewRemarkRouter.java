package com.vallenix.android.module.interview_qa.home;

import android.content.Context;

import com.vallenix.android.module.interview_qa.pay.InterviewPayApis;
import com.vallenix.android.module.interview_qa.pay.remark.InterviewRemarkProductInfo;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.CollectionUtils;
import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;

/**
 * Opens the famous-teacher remarks' home of a course: the home of the first remark on offer, or the
 * remarks' sale centre when none is.
 */
public class InterviewRemarkRouter implements RouteHandler {
    @RequestParam
    public String tiCourse;

    @Override
    public boolean handle(Context context, RouteRequest request, RouteCallback callback) {
        InterviewPayApis.createApis().getInterviewProductList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> open(context, rsp.getData()), e -> ToastUtils.show("加载失败"));
        return true;
    }

    private void open(Context context, List<InterviewRemarkProductInfo> products) {
        if (CollectionUtils.isEmpty(products)) {
            Router.getInstance().open(context, String.format("/sale/guide/center/primeinterviewremark?tiCourse=%s", tiCourse));
            return;
        }
        Router.getInstance().open(context, String.format("/%s/interviewRemark/home/%s", tiCourse, products.get(0).getId()));
    }
}
