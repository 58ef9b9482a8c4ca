/*
 * Declares the Retrofit endpoints that list products for the question feature: one for asking a
 * given replier and one for following. It picks its host with the same test-environment check as
 * QuestionApis, so both services address the same host.
 */
package com.vallenix.android.moment.question.pay;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface MomentPayApis {

    static String getBaseUrl() {
        return FbAppConfig.getInstance().isTestEnv()
                ? UrlScheme.getScheme() + "service-staging.example"
                : UrlScheme.getScheme() + "service.example";
    }

    static MomentPayApis createApi() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), MomentPayApis.class);
    }

    @GET("/android/qa/product/list/ask")
    Observable<BaseRsp<List<MomentProductInfo>>> getQuestionProductList(@Query("replierId") long replierId);

    @GET("/android/qa/product/list/focus")
    Observable<BaseRsp<List<MomentProductInfo>>> getFocusProductList();
}
