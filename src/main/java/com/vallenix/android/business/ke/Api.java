package com.vallenix.android.business.ke;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiUrls;
import unnamed.RetrofitFactory;

/** The lecture service of a lecture course (kePrefix): the episodes that go with a question course's items. */
public interface Api {

    /**
     * The episodes of the items of the question course ({@code ids}: comma-separated item ids, such as a
     * book page's code), by item id, each item's in order from 0; {@code type} is the kind of item.
     */
    @GET("tiku/{tiCourse}/episodes")
    Observable<BaseRsp<Map<Long, Map<Integer, Episode>>>> getEpisode(@Path("tiCourse") String tiCourse, @Query("ids") String ids,
                                                              @Query("type") int type);

    /** The media (one entry a format) of an episode, as the business it belongs to plays it. */
    @GET("episodes/{episodeId}/mediafile/meta")
    Observable<BaseRsp<List<MediaMeta>>> episodeMedia(@Path("episodeId") long episodeId, @Query("content_id") long contentId,
                                                     @Query("biz_type") int bizType, @Query("biz_id") long bizId);

    static String getBaseUrl(String kePrefix) {
        return ApiUrls.getBaseUrl(kePrefix);
    }

    static Api create(String kePrefix) {
        return RetrofitFactory.getInstance().create(ApiUrls.getBaseUrl(kePrefix), Api.class);
    }
}
