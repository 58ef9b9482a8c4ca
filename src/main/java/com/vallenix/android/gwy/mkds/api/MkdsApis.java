/*
 * Declares jam report endpoints for a course. Each call sends a cache id built by cacheKey; the
 * two report calls take their Cache-Control value from the caller, while the position report fixes
 * its own.
 */
package com.vallenix.android.gwy.mkds.api;

import com.vallenix.android.gwy.mkds.data.MkdsReport;
import com.vallenix.android.gwy.mkds.data.PositionReport;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.retrofit.data.TiRsp;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.UserSession;
import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface MkdsApis {
    /**
     * A null cacheControl leaves the header out, as Retrofit skips null header and query values;
     * the same holds for a null paramToken.
     */
    @GET("/android/{tiCourse}/jams/{jamId}/report")
    Observable<TiRsp<MkdsReport>> getMkdsReport(@Path("tiCourse") String tiCourse,
            @Path("jamId") long jamId,
            @Query("paramToken") String paramToken,
            @Query("fb_cache_id") String cacheKey,
            @Header("Cache-Control") String cacheControl);

    @GET("/android/{tiCourse}/jams/{jamId}/report")
    Observable<TiRsp<ShenlunExerciseReport>> getShenlunMkdsReport(@Path("tiCourse") String tiCourse,
            @Path("jamId") long jamId,
            @Query("paramToken") String paramToken,
            @Query("fb_cache_id") String cacheKey,
            @Header("Cache-Control") String cacheControl);

    /**
     * 60 * 60 * 24 is 86400 seconds, so this request accepts a cached position report that is up
     * to one day stale.
     */
    @Headers("Cache-Control:max-stale=" + 60 * 60 * 24)
    @GET("/android/{tiCourse}/jams/{jamId}/positionReport/v3")
    Observable<TiRsp<PositionReport>> getPositionReport(@Path("tiCourse") String tiCourse,
            @Path("jamId") long jamId,
            @Query("paramToken") String paramToken,
            @Query("fb_cache_id") String cacheKey
    );

    static MkdsApis create() {
        return RetrofitFactory.getInstanceByType(0).create(CourseConfig.getBaseUrl(), MkdsApis.class);
    }

    /**
     * 缓存的key
     *
     */
    static String cacheKey(long exerciseId) {
        // For user 42 and exercise 1001 this gives "42_1001"; since fb_cache_id is part of the
        // URL, cached reports of different users get different keys.
        return UserSession.getInstance().getUserId() + "_" + exerciseId;
    }
}
