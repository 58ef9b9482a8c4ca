/*
 * Retrofit service for the lecture purchase calls: create() asks the shared RetrofitFactory for an
 * implementation bound to the host ApiHost reports. Each method fills the course key and numeric
 * id into its path and emits the server's BaseRsp envelope as an Observable.
 */
package com.vallenix.android.ke.pay;

import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.Path;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface LecturePayApis {

    static String getBaseUrl() {
        return ApiHost.getBaseUrl();
    }

    static LecturePayApis create() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), LecturePayApis.class);
    }

    @GET("/android/{keCourse}/v3/lectures/{lectureId}/detail_for_sale")
    Observable<BaseRsp<Lecture>> getLectureDetailForSale(@Path("keCourse") String keCourse, @Path("lectureId") long lectureId);

    @GET("/android/{keCourse}/v3/agreements/{productId}/url")
    Observable<BaseRsp<String>> getAgreementUrl(@Path("keCourse") String keCourse, @Path("productId") long productId);

}
