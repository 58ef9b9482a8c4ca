/*
 * Declares Retrofit calls that list article vod entries and report a playback breakpoint, both
 * wrapped in BaseRsp Observables. create() takes its base URL from getBaseUrl(), which chooses the
 * host by the test-environment flag each time it is called.
 */
package com.vallenix.android.business.moment;

import com.vallenix.android.business.moment.auido.bean.ArticlePlayListBean;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.UrlScheme;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface MomentHeraApis {
    /**
     * All six paging and filter values go out as query parameters; score is a long while the rest
     * are ints.
     */
    @GET("/android/article/vod/list")
    Observable<BaseRsp<ArticlePlayListBean>> articleVodList(
                                                    @Query("columnId") int columnId,
                                                    @Query("year") int year,
                                                    @Query("month") int month,
                                                    @Query("num") int num,
                                                    @Query("score") long score,
                                                    @Query("refreshType") int refreshType);


    /**
     * 上报断点
     */
    @POST("/android/article/vod/breakpoint")
    Observable<BaseRsp<Boolean>> articleBreakPoint(@Query("articleId") long articleId,
                                                @Query("vodId") long vodId,
                                                @Query("breakpoint") int breakpoint);

    /**
     * Has no trailing slash, which works because each endpoint path here starts with '/'.
     */
    static String getBaseUrl() {
        return UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestEnv() ? "hera-webapp.fenbilantian.cn" : "hera-webapp.vallenix.com");
    }

    static MomentHeraApis create() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), MomentHeraApis.class);
    }
}
