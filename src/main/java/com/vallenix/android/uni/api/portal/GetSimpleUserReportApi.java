/*
 * Declares the Retrofit call for one user's simple report in a course, and the fb_cache_id key
 * that ties its cached reply to the signed-in user's data versions.
 */
package com.vallenix.android.uni.api.portal;

import com.vallenix.android.business.question.data.report.SimpleUserReport;
import com.vallenix.android.retrofit.cache.version.CacheVersion;
import com.vallenix.android.retrofit.data.TiRsp;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.UserSession;
import io.reactivex.Observable;
import unnamed.CacheVersionQuery;
import unnamed.CourseManager;

public interface GetSimpleUserReportApi {

    /**
     * The session user's id leads the key and drives the version lookup, while the userId argument
     * only ends it, so reports of different users stay apart. Viewer 42 with versions 7, 5, 1 and
     * target 99 gives 42_7_5_1_99.
     */
    static String buildCacheKey(String tikey, int userId){
        String tiCourse = CourseManager.getInstance().getCurrentCourse();
        int originalUserId = UserSession.getInstance().getUserId();
        CacheVersion cacheVersion = CacheVersionQuery.create(tiCourse, tikey, originalUserId).build();
        return String.format("%s_%s_%s_%s_%s", originalUserId, cacheVersion.getLastAnswerVersion(),
                cacheVersion.getLastCommitVersion(),
                cacheVersion.getQuizSwitchVersion(),
                userId
        );
    }

    @GET("/android/{tiCourse}/users/{userId}/reports/simple")
    Observable<TiRsp<SimpleUserReport>> getSimpleUserReport(
            @Path("tiCourse") String tiCourse,
            @Path("userId") int userId,
            @Query("fb_cache_id") String cache_id,
            @Header("Cache-Control") String cacheControl
    );
}
