/*
 * Declares the Retrofit endpoints for course labels, paged papers, a single paper, banners by type
 * and exercise info for a paper's PDF, each returning an RxJava Observable. Every path inserts the
 * course key as its first segment. getInstance asks RetrofitFactory for an implementation bound to
 * the host from CourseConfig.
 */
package com.vallenix.android.uni.activity.papers.api;

import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.uni.data.paper.HistoryPaperBanner;
import com.vallenix.android.uni.activity.papers.data.PapersPage;
import com.vallenix.android.uni.data.paper.ExerciseInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface PapersApis {

    static String getBaseUrl() {
        return CourseConfig.getApiHost();
    }

    /**
     * Each map entry becomes one query parameter. Because the path starts with a slash, Retrofit
     * resolves it from the host root.
     */
    @GET("/android/{tiCourse}/subLabels/v2")
    Observable<List<Label>> getLabels(
            @Path("tiCourse") String tiCourse,
            @QueryMap Map<String, String> params);

    @GET("/android/{tiCourse}/papers/v2")
    Observable<PapersPage> getPapers(
            @Path("tiCourse") String tiCourse,
            @QueryMap Map<String, String> params);

    @GET("/android/{tiCourse}/papers/{paperId}")
    Observable<Paper> getPaper(
            @Path("tiCourse") String tiCourse,
            @Path("paperId") long paperId);

    /**
     * Screen width and height are sent as query values alongside the type.
     */
    @GET("/android/{tiCourse}/banner/byType")
    Observable<BaseRsp<List<HistoryPaperBanner>>> getBannersByType(
            @Path("tiCourse") String tiCourse,
            @Query("type") int type,
            @Query("width") int screenWidth,
            @Query("height") int screenHeight);

    /**
     * paperId goes in a form-encoded POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/android/{tiCourse}/exercises/pdf")
    Observable<ExerciseInfo> getPaperExerciseInfo(@Path("tiCourse") String tiCourse, @Field("paperId") long paperId);

    /**
     * Calls RetrofitFactory on every invocation; any caching of the result is left to that
     * factory.
     */
    static PapersApis getInstance() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), PapersApis.class);
    }
}
