/*
 * Declares one endpoint that fetches the daily home data for a course. The host is chosen from the
 * test flag when the interface is initialized.
 */
package com.vallenix.android.module.vip.cram;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.vip.cram.data.CramItemBean;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface VipCramApis {

    String baseUrl = UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestServer() ? "quiz.test.example" : "quiz.example");

    /**
     * tiCourse fills the second path segment, so a course key k gives /android/k/daily/home.
     * Unlike the other APIs here, the result is the bean itself, not a BaseRsp wrapper.
     */
    @GET("/android/{tiCourse}/daily/home")
    Observable<CramItemBean> dailyHome(@Path("tiCourse") String tiCourse, @Query("subQuizId") long subQuizId);

    static VipCramApis getApi() {
        return RetrofitFactory.getInstance().create(baseUrl, VipCramApis.class);
    }
}
