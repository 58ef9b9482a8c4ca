/*
 * Declares the Retrofit endpoint that fetches A/B test strategy configuration for a user id as an
 * RxJava Observable, built against AbTestHost's base URL.
 */
package com.vallenix.android.abtest;

import com.vallenix.android.abtest.data.StrategyConfig;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.AbTestHost;
import io.reactivex.Observable;
import unnamed.RetrofitFactory;

/**
 * AB 测试的策略配置 API
 */
public interface AbTestApi {

    @GET("/android/ab/exps")
    Observable<StrategyConfig> strategyConfig(@Query("uid") String uid);

    static AbTestApi create() {
        return RetrofitFactory.getInstance().create(AbTestHost.getBaseUrl(), AbTestApi.class);
    }
}
