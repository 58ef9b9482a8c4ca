/*
 * Declares Retrofit calls for a course's keypoint tree of error, collected or noted questions, and
 * for the question export config. Callers turn one ListCategoriesApi.Filter into the {type} path
 * segment with getFilterPath and into the fb_cache_id value with buildCacheKey. They then call
 * getQKeypoint on the service from getInstance. The export config comes back wrapped in TiRsp.
 */
package com.vallenix.android.uni.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.cache.version.CacheVersion;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.business.question.data.QKeypoint;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.UserSession;
import io.reactivex.Observable;
import unnamed.CacheVersionQuery;
import unnamed.CourseManager;
import unnamed.ApiFactory;

public interface ListQKeypointApi {

    /**
     * JSON errorPrint and maxPrint map to questionExportCount and memberQuestionExportCount.
     * canPrint looks only at the member count, so maxPrint 0 means no printing even when
     * errorPrint is positive. isMember is true only for status 1.
     */
    class QuestionExportConfig extends BaseData implements Serializable {
        @SerializedName("errorPrint")
        private int questionExportCount;
        private int status;
        @SerializedName("maxPrint")
        private int memberQuestionExportCount;

        public int getQuestionExportCount() {
            return questionExportCount;
        }

        public boolean isMember() {
            return status == 1;
        }

        public int getMemberQuestionExportCount() {
            return memberQuestionExportCount;
        }

        public boolean canPrint() {
            return getMemberQuestionExportCount() > 0;
        }
    }

    static ListQKeypointApi getInstance(String tiCourse) {
        return ApiFactory.create(tiCourse, ListQKeypointApi.class);
    }

    /**
     * The base key is the user id, global version and quiz-switch version, followed by the version
     * that matches the filter. User 42 with versions 3 and 1 and error version 9 gives 42_3_1_9.
     * Only ERROR, COLLECT and NOTES are accepted; GIANT and SMART throw a RuntimeException.
     */
    static String buildCacheKey(String tikey, ListCategoriesApi.Filter filter) {
        CacheVersion cacheVersion = CacheVersionQuery.create(
                CourseManager.getInstance().getCurrentCourse(), tikey,
                UserSession.getInstance().getUserId()
        ).build();

        String cacheKey = String.format("%s_%s_%s",
                UserSession.getInstance().getUserId(),
                cacheVersion.getGlobalVersion(),
                cacheVersion.getQuizSwitchVersion());

        switch (filter) {
            case ERROR: {
                return cacheKey + "_" + cacheVersion.getErrorVersion();
            }
            case COLLECT: {
                return cacheKey + "_" + cacheVersion.getCollectVersion();
            }
            case NOTES: {
                return cacheKey + "_" + cacheVersion.getNoteVersion();
            }
            default: {
                throw new RuntimeException();
            }
        }
    }

    /**
     * ERROR, COLLECT and NOTES map to plural path segments. Any other filter falls back to its
     * name field, so SMART gives smart; this differs from buildCacheKey, which rejects it.
     */
    static String getFilterPath(ListCategoriesApi.Filter filter) {
        switch (filter) {
            case ERROR: {
                return "errors";
            }
            case COLLECT: {
                return "collects";
            }
            case NOTES: {
                return "notes";
            }
            default: {
                return filter.name;
            }
        }
    }

    @GET("/android/{tiCourse}/{type}/keypoint-tree")
    Observable<List<QKeypoint>> getQKeypoint(
            @Path("tiCourse") String tiCourse,
            @Path("type") String type,
            @Query("timeRange") int timeRange,
            @Query("order") String order,
            @Query("fb_cache_id") String cacheId,
            @Header("Cache-Control") String cacheControl
    );

    @GET("/android/{tiCourse}/course/errorprint")
    Observable<TiRsp<QuestionExportConfig>> getQuestionExportConfig(@Path("tiCourse") String tiCourse);

}
