/*
 * Fetches a user within the current course set over Retrofit; fetchUser fills in the course-set
 * path segment, so callers pass only the user id.
 */
package com.vallenix.android.module.course.api;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.retrofit.data.TiRsp;

import retrofit2.http.GET;
import retrofit2.http.Path;

import io.reactivex.Observable;
import unnamed.ApiClientFactory;
import unnamed.CourseSetManager;
import unnamed.TikuHosts;

public interface GetCourseSetUserApi {

    @GET("/android/{tiCourseSet}/users/{userId}")
    Observable<TiRsp<User>> getUser(@Path("tiCourseSet") String tiCourseSet,
                                 @Path("userId") int userId);

    static GetCourseSetUserApi create() {
        return ApiClientFactory.getInstance(0).create(TikuHosts.getBaseUrl(), GetCourseSetUserApi.class);
    }

    static Observable<TiRsp<User>> fetchUser(int uid) {
        // The course set is read each time fetchUser is called, so a later switch of course set
        // affects only later calls.
        return GetCourseSetUserApi.create().getUser(CourseSetManager.getInstance().getTiCourseSet(), uid);
    }
}
