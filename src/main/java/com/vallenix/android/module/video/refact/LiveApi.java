package com.vallenix.android.module.video.refact;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.truman.data.ServerConfig;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

/** The live service's calls of a room: the media servers an episode's room is served from. */
public interface LiveApi {

    static LiveApi getInstance() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", LiveApi.class);
    }

    @GET("/android/{kePrefix}/episodes/{episodeId}/server_config")
    Observable<BaseRsp<ServerConfig>> serverConfig(@Path("kePrefix") String kePrefix, @Path("episodeId") long episodeId,
                                                   @Query("biz_id") long bizId, @Query("biz_type") int bizType);
}
