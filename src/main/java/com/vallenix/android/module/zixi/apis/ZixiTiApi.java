/*
 * Fetches an exercise report and starts a room exercise. Both use the host from CourseConfig and
 * the factory instance that getInstance(2) returns.
 */
package com.vallenix.android.module.zixi.apis;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface ZixiTiApi {

    public static ZixiTiApi create() {
        return RetrofitFactory.getInstance(2).create(CourseConfig.baseUrl(), ZixiTiApi.class);
    }

    /**
     * Unlike getExercise, the body is parsed straight into ExerciseReport with no BaseRsp wrapper.
     */
    @GET("/android/{coursePrefix}/exercises/{exerciseId}/report/v2")
    public Observable<ExerciseReport> getExerciseReport(
            @Path("coursePrefix") String coursePrefix,
            @Path("exerciseId") long exerciseId,
            @Query("paramToken") String paramToken);

    /**
     * Retrofit URL-encodes path values such as tiCourse by default, so a course prefix containing
     * "/" does not add path segments.
     */
    @POST("/android/{tiCourse}/room/exercises")
    public Observable<BaseRsp<Exercise>> getExercise(
            @Path("tiCourse") String tiCourse,
            @Query("sheetId") long sheetId,
            @Query("type") int terminalType,
            @Query("format") String format);
}
