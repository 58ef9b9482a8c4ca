/*
 * Retrofit endpoint for the interview-remark product list, built by createApis against ApiHost's
 * base URL.
 */
package com.vallenix.android.module.interview_qa.pay;

import com.vallenix.android.module.interview_qa.pay.remark.InterviewRemarkProductInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;

import unnamed.ApiHost;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface InterviewPayApis {
    static String getBaseUrl() {
        return ApiHost.getBaseUrl();
    }

    static InterviewPayApis createApis() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), InterviewPayApis.class);
    }

    /**
     * The leading slash makes this path resolve from the host root, dropping any path part of the
     * base URL.
     */
    @GET("/android/v3/interview_remark/contents")
    Observable<BaseRsp<List<InterviewRemarkProductInfo>>> getInterviewProductList();
}
