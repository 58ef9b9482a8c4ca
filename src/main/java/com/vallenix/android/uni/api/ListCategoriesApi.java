/*
 * Declares the Retrofit call that loads a course's keypoint category tree for one filter, plus the
 * fb_cache_id key that ties cached replies to the user and the course's data versions.
 */
package com.vallenix.android.uni.api;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.retrofit.cache.version.CacheVersion;
import com.vallenix.android.retrofit.data.TiRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.UserSession;
import io.reactivex.Observable;
import unnamed.CacheVersionQuery;
import unnamed.CourseManager;

public interface ListCategoriesApi {

    /**
     * Each constant keeps the lowercase string sent to the server in its name field. filter.name
     * reads that field, while name() still returns the upper-case constant.
     */
    enum Filter {
        ERROR("error"),
        COLLECT("collect"),
        GIANT("giant"),
        NOTES("notes"),
        SMART("smart");

        public final String name;

        Filter(String name) {
            this.name = name;
        }
    }

    /**
     * Joins the user id, the global, last-answer, last-commit and quiz-switch versions, and
     * filterKpId with underscores. User 42 with versions 3, 7, 5, 1 and kp 0 gives 42_3_7_5_1_0,
     * so a change in any version yields a new key.
     */
    static String buildCacheKey(String ticourse, int filterKpId){
        String tiCourse = CourseManager.getInstance().getCurrentCourse();
        int userId = UserSession.getInstance().getUserId();
        CacheVersion cacheVersion = CacheVersionQuery.create(tiCourse, ticourse, userId).build();
        return String.format("%s_%s_%s_%s_%s_%s", userId, cacheVersion.getGlobalVersion(),
                cacheVersion.getLastAnswerVersion(), cacheVersion.getLastCommitVersion(),
                cacheVersion.getQuizSwitchVersion(),
                filterKpId
        );
    }

    @GET("/android/{tiCourse}/categories?deep=true&level=0")
    Observable<TiRsp<List<Keypoint>>> getKeypoints(
            @Path("tiCourse") String tiCourse,
            @Query("filter") String filter,
            @Query("fb_cache_id") String cache_id,
            @Header("Cache-Control") String cacheControl
    );
}
