/*
 * Builds a client for three room actions on the live host: entering and cancelling the prepared
 * state for a user in a room, and voting to start the class. Each returns a BaseRsp of String, and
 * the host is chosen from the test flag on every create() call.
 */
package com.vallenix.android.module.zixi.apis;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface LiveApi {

    public static LiveApi create() {
        String livaMainHost = FbAppConfig.getInstance().isTestEnv() ? "live.app-test.example" : "live.app.example";
        String mainPath = livaMainHost + "/biz/exercise_study_room";
        // The base URL ends in "/biz/exercise_study_room/" and the paths below have no leading
        // slash, so Retrofit appends them to it. A leading slash would resolve them against the
        // host root and drop that prefix.
        String baseUrl = String.format("%s%s/", UrlScheme.scheme(), mainPath);
        return RetrofitFactory.getInstance().create(baseUrl, LiveApi.class);
    }

    @POST("prepare/{roomId}?")
    Observable<BaseRsp<String>> prepare(@Path("roomId") long roomId, @Query("userId") long userId);

    @POST("cancel/prepare/{roomId}")
    Observable<BaseRsp<String>> cancelPrepare(@Path("roomId") long roomId, @Query("userId") long userId);

    @POST("vote/{roomId}")
    Observable<BaseRsp<String>> voteStartClass(@Path("roomId") long roomId);
}
