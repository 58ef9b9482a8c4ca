package com.vallenix.android.question.common;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

/** The lecture service of a course as the question screens ask it: the analysis videos of papers. */
public interface KeApi {

    static KeApi create(String coursePrefix) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/android/" + coursePrefix + "/", KeApi.class);
    }

    /** The analysis video of each paper ({@code paperIds}), by paper id. */
    @GET("courses/{courseId}/papers/episodes")
    Observable<BaseRsp<Map<Long, Episode>>> getPaperEpisodes(@Path("courseId") int courseId,
                                                             @Query("paperIds") List<Long> paperIds);
}
