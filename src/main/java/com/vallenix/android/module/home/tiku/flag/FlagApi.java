/*
 * Retrofit service that loads per-course flag items and reports an item, built against the test
 * host or the production host according to the app config.
 */
package com.vallenix.android.module.home.tiku.flag;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import unnamed.RetrofitFactory;
import unnamed.UrlScheme;
import io.reactivex.Observable;

public interface FlagApi {
    /**
     * The base URL is the UrlScheme prefix, then the host, then a trailing slash.
     */
    static FlagApi create() {
        String host;
        if (FbAppConfig.getInstance().isTestEnv()) {
            host = "api.test.example";
        } else {
            host = "api.example";
        }
        String baseUrl = String.format("%s%s/", UrlScheme.getPrefix(), host);
        return RetrofitFactory.getInstance().create(baseUrl, FlagApi.class);
    }

    /**
     * The leading slash makes this path absolute from the host root; the course string fills
     * {tiCourse}.
     */
    @GET("/app/android/{tiCourse}/reddot")
    Observable<BaseRsp<FlagItem.FlagItemRsp>> getFlagItems(@Path("tiCourse") String course);

    /**
     * Sends itemId and quiz as form fields in the request body.
     */
    @FormUrlEncoded
    @POST("/app/android/reddot_report")
    Observable<BaseRsp<BaseData>> statistics(@Field("itemId") long itemId, @Field("quiz") int quizId);
}
