/*
 * Retrofit interface for paging through a course's exercise history. getApi builds a client
 * against the course configuration's base URL. getExercises requests one page for a category,
 * starting at a cursor and limited to a count.
 */
package com.vallenix.android.uni.feature.exercise.history.api;

import com.vallenix.android.uni.feature.exercise.history.data.ExerciseHistoryPage;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface ExerciseHistoryApis {
    static String getApiBaseUrl() {
        return CourseConfig.getApiBaseUrl();
    }

    static ExerciseHistoryApis getApi() {
        return RetrofitFactory.getInstance().create(getApiBaseUrl(), ExerciseHistoryApis.class);
    }

    /**
     * For example, course "abc" with category 2, cursor 0 and count 20 requests
     * /android/abc/category-exercises?categoryId=2&cursor=0&count=20. The leading slash makes this
     * path replace any path in the base URL.
     */
    @GET("/android/{tiCourse}/category-exercises")
    Observable<ExerciseHistoryPage> getExercises(
        @Path("tiCourse") String tiCourse,
        @Query("categoryId") int categoryId,
        @Query("cursor") int cursor,
        @Query("count") int count);
}
