/*
 * Declares the Retrofit endpoints for member articles: push setting, member info, read-all, the
 * paged list and the timeline. Each returns an RxJava Observable of a BaseRsp wrapper. getApi
 * builds the client from RetrofitFactory against baseUrl, and callers subscribe to the returned
 * Observables.
 */
package com.vallenix.android.module.vip;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.vip.article.data.ArticleListBean;
import com.vallenix.android.module.vip.article.data.ArticleTimeLine;
import com.vallenix.android.module.vip.article.data.MemberInfoBean;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface VipApis {

    /**
     * This is computed once, when the interface is initialized, from the scheme plus the test or
     * production host chosen by the app config at that moment. Switching servers later does not
     * change it.
     */
    String baseUrl = UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestServer() ? "portal.test.example" : "portal.example");

    /**
     * Even though this is a POST, pushSetting goes in the query string and no body is sent.
     */
    @POST("/android/member/article/setting")
    Observable<BaseRsp<Boolean>> articleSetting(@Query("pushSetting") int pushSetting);

    @GET("/android/member/article/info")
    Observable<BaseRsp<MemberInfoBean>> memberInfo(@Query("memberType") String memberType);

    @GET("/android/member/article/all/read")
    Observable<BaseRsp<Boolean>> articleAllRead();


    /**
     * Every argument is sent as a query parameter, and score is a long passed through unchanged.
     */
    @GET("/android/member/article/list")
    Observable<BaseRsp<List<ArticleListBean>>> articleList(@Query("year") int year,
                                                        @Query("month") int month,
                                                        @Query("num") int num,
                                                        @Query("score") long score,
                                                        @Query("refreshType") int refreshType,
                                                        @Query("memberType") String memberType);

    @GET("/android/member/article/timeline")
    Observable<BaseRsp<List<ArticleTimeLine>>> articleTimeLine(@Query("memberType") String memberType);

    static VipApis getApi() {
        // Each call asks RetrofitFactory for a client bound to baseUrl.
        return RetrofitFactory.getInstance().create(baseUrl, VipApis.class);
    }

}
