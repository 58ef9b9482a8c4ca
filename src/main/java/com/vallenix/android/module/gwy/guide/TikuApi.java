/*
 * Lists the courses of one quiz stage under a course-set path prefix; the response is a bare list
 * rather than a BaseRsp wrapper, and create binds the interface to CourseConfig's API base URL
 * through the shared factory.
 */
package com.vallenix.android.module.gwy.guide;

import com.vallenix.android.business.tiku.common.model.CourseWithConfig;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface TikuApi {

    /**
     * 获取某一阶段的课程列表
     *
     * @param quizId 阶段id
     */
    @GET("/android/{courseSetPrefix}/courses")
    Observable<List<CourseWithConfig>> getCourseList(
            @Path("courseSetPrefix") String courseSetPrefix,
            @Query("quizId") int quizId);

    /**
     * Each call builds the service from the factory against the current base URL.
     */
    public static TikuApi create() {
        return RetrofitFactory.getInstance().create(CourseConfig.getApiBaseUrl(), TikuApi.class);
    }
}
