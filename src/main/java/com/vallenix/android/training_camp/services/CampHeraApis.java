/*
 * Declares two Retrofit endpoints on the hera web app host: a sub-community notification flag and
 * an article summary, both wrapped in BaseRsp.
 */
package com.vallenix.android.training_camp.services;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.training_camp.summary.FeedSummary;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface CampHeraApis {
    static CampHeraApis create() {
        return RetrofitFactory.create().create(getBaseUrl(), CampHeraApis.class);
    }

    /**
     * Picks the test host when FbAppConfig reports a test environment and otherwise the regular
     * host, with UrlScheme's scheme prepended; it is evaluated on each call to create.
     */
    static String getBaseUrl() {
        return FbAppConfig.getInstance().isTestEnv() ? UrlScheme.getScheme() + "hera-webapp.test.example":
                UrlScheme.getScheme() + "hera-webapp.example";
    }

    //获取社区通知状态
    @GET("/android/notification/subcommunity")
    Observable<BaseRsp<Boolean>> getCampCommunityNotify(
            @Query("subCommunityId")
            long id
    );

    @GET("/android/article/summary")
    Observable<BaseRsp<FeedSummary>> getFeedSummary(@Query("id") long id);
}
