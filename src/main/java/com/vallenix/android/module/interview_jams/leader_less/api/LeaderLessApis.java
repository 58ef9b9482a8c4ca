/*
 * A Retrofit interface for the leader-less room endpoints. create picks the test or live host from
 * the app config, joins scheme, host and /biz/leader_less_room/ into a base URL, and returns an
 * implementation. Its two POST calls each emit the raw response body through an Observable.
 */
package com.vallenix.android.module.interview_jams.leader_less.api;

import com.vallenix.android.common.FbAppConfig;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface LeaderLessApis {

    static LeaderLessApis create() {
        String host = FbAppConfig.getInstance().isTestEnv() ?
                "live-test.example" : "live.example";
        String domain = String.format("%s%s/biz/leader_less_room/", UrlScheme.getHttpScheme(), host);
        return RetrofitFactory.getInstance().create(domain, LeaderLessApis.class);
    }

    /**
     * The room id fills the path segment, and the caller's RequestBody is sent as the body
     * unchanged.
     */
    @POST("upload_audio_statistic/{room_id}")
    Observable<ResponseBody> uploadAudioStatistic(@Path("room_id") long roomId,
                                                      @Body RequestBody body);

    /**
     * The room id goes in the path and target_user_ids as a query parameter; this POST sends no
     * body.
     */
    @POST("video/subscribe/{room_id}")
    Observable<ResponseBody> videoSubscribe(@Path("room_id") long roomId,
                                         @Query("target_user_ids") String targetUserIds);
}
