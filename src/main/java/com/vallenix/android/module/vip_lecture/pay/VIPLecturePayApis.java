/*
 * Declares the Retrofit endpoints for a course's service agreement. One endpoint reads the
 * agreement URL for a product, and the other posts a SignAgreement body and gets back a Long. Both
 * resolve against ApiHost.apiBaseUrl() and put the keCourse argument into the path.
 */
package com.vallenix.android.module.vip_lecture.pay;

import com.vallenix.android.retrofit.data.BaseRsp;

import com.vallenix.android.module.pay.data.SignAgreement;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface VIPLecturePayApis {
    static String baseUrl() {
        return ApiHost.apiBaseUrl();
    }

    static VIPLecturePayApis create() {
        return RetrofitFactory.getInstance().create(baseUrl(), VIPLecturePayApis.class);
    }
    /**
     * Delegates to create(), so each call goes back to the factory for a proxy.
     */
    static VIPLecturePayApis getInstance() {
        return create();
    }

    // 服务协议
    @GET("/android/{keCourse}/v3/agreements/{productId}/url")
    Observable<BaseRsp<String>> getAgreementUrl(@Path("keCourse") String keCourse,
                                       @Path("productId") long productId);

    @POST("/android/{keCourse}/v3/agreements/sign")
    Observable<BaseRsp<Long>> signAgreement(@Path("keCourse") String keCourse, @Body SignAgreement signAgreement);
}
