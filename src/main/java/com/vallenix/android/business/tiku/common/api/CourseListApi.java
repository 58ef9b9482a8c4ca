/*
 * Declares a Retrofit endpoint that returns an Observable of a course set's courses with their
 * configuration; create() binds it to the tiku base URL.
 */
package com.vallenix.android.business.tiku.common.api;

import com.vallenix.android.business.tiku.common.model.CourseWithConfig;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface CourseListApi {

    @GET("/android/{tiCourseSet}/courses")
    Observable<List<CourseWithConfig>> getCourseList(@Path("tiCourseSet") String tiCourseSet, @Query("quizId") int quizId,
                                                  @Header("Cache-Control") String cache);

    static CourseListApi create() {
        return RetrofitFactory.getInstance(0).create(CourseConfig.getTikuBaseUrl(), CourseListApi.class);
    }
}
