/*
 * Declares two exercise endpoints on the main API host. One creates an exercise for an episode
 * with a form POST. The other fetches its statistics result with a GET that takes the same five
 * ids as query parameters. Both results arrive wrapped in BaseRsp.
 */
package com.vallenix.android.module.video.ketang.apis;

import com.vallenix.android.module.video.ketang.data.KeTangExercise;
import com.vallenix.android.module.video.ketang.statistics.StatResult;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface KeTangKeApi {
    /**
     * The base URL is the scheme, the ApiHost host and "/". Both endpoint paths begin with "/", so
     * Retrofit resolves them from the host root.
     */
    static KeTangKeApi createApi() {
        String s = "/";
        String host = UrlScheme.getScheme() + ApiHost.getHost() + s;
        return RetrofitFactory.getInstance().createService(host, KeTangKeApi.class);
    }

    @FormUrlEncoded
    @POST("/android/v3/episode_exercise/create")
    Observable<BaseRsp<KeTangExercise>> getExercise(
            @Field("episode_id") long episodeId,
            @Field("biz_id") long bizId,
            @Field("biz_type") int bizType,
            @Field("tiku_prefix") String tikuPrefix,
            @Field("tiku_sheet_id") long tikuSheetId);

    /**
     * bizType is a long here but an int in getExercise. Both are sent as decimal text, so the same
     * value gives the same parameter.
     */
    @GET("/android/v3/episode_exercise/result")
    Observable<BaseRsp<StatResult>> getStatResult(
            @Query("episode_id") long episodeId,
            @Query("biz_id") long bizId,
            @Query("biz_type") long bizType,
            @Query("tiku_prefix") String tikuPrefix,
            @Query("tiku_sheet_id") long tikuSheetId);
}
