package com.vallenix.android.module.video.refact;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.truman.data.ServerConfig;

import com.google.gson.JsonElement;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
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

    /** Where a live room's strokes of one slide page are stored. */
    @GET("/android/zixi/episodes/{episodeId}/stroke_data_url")
    Observable<BaseRsp<StrokeDataUrl>> getStrokeDataUrl(@Query("session_id") long sessionId, @Query("slide_id") int slideId,
                                                        @Query("lesson_id") long lessonId, @Path("episodeId") int episodeId);

    /** The strokes stored at {@code url} (each one's JSON). */
    @GET
    Observable<BaseRsp<List<JsonElement>>> getStrokes(@Url String url);

    class StrokeDataUrl {
        public String url;
    }
}
