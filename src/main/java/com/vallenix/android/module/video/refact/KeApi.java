package com.vallenix.android.module.video.refact;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.truman.data.Ticket;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

/** The lecture service's calls of a live room: the user's ticket to an episode's room. */
public interface KeApi {

    static KeApi getInstance() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", KeApi.class);
    }

    @GET("/android/{kePrefix}/episodes/{episodeId}/ticket")
    Observable<BaseRsp<Ticket>> ticket(@Path("kePrefix") String kePrefix, @Path("episodeId") long episodeId,
                                       @Query("biz_id") long bizId, @Query("biz_type") int bizType);
}
