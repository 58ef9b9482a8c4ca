/*
 * Retrofit declaration for brief information on the latest unfinished exercise of a course, plus
 * helpers that build the service and a cache id. The GET accepts a cached response up to 60
 * seconds stale. The fb_cache_id value is part of the URL, so each distinct id gets its own cache
 * entry.
 */
package com.vallenix.android.uni.feature.exercise.latest.api;

import com.vallenix.android.retrofit.cache.version.CacheVersion;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.uni.feature.exercise.latest.data.BriefExerciseInfo;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.UserSession;
import io.reactivex.Observable;
import unnamed.CourseManager;
import unnamed.CacheVersionQuery;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface LatestUnfinishedExerciseApi {

    @GET("/android/{tiCourse}/category-exercises-unfinished")
    @Headers("Cache-Control:max-stale=60")
    Observable<TiRsp<BriefExerciseInfo>> getBriefExerciseInfo(
            @Path("tiCourse") String tiCourse,
            @Query("fb_cache_id") String cacheId);


    /**
     * Builds the service against the course API host returned by CourseConfig.
     */
    static LatestUnfinishedExerciseApi create() {
        return RetrofitFactory.get(0)
                .create(CourseConfig.getApiHost(), LatestUnfinishedExerciseApi.class);
    }


    /**
     * Joins the user id, three cache versions for the current course and ti, and the category with
     * underscores. For example, user 42 with versions 3, 5 and 1 and category 7 gives 42_3_5_1_7.
     * A new answer or version therefore changes the id.
     */
    static String buildCacheId(String ti, int categoryId) {
        int userId = UserSession.getInstance().getUserId();
        CacheVersion version = CacheVersionQuery.create(CourseManager.getInstance().getCurrentCourse(), ti, userId).build();
        return userId + "_" + version.getLastCommitVersion()
                + "_" + version.getLastAnswerVersion()
                + "_" + version.getQuizSwitchVersion()
                + "_" + categoryId;
    }
}
