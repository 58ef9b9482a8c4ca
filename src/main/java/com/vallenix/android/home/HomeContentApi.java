package com.vallenix.android.home;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

/**
 * What the four home tabs load: exercise cards of the course, lectures, the discovery feed and the
 * logged-in user's profile.
 */
public interface HomeContentApi {
    @GET("/android/{tiCourse}/home/cards")
    Observable<JsonObject> getExerciseCards(@Path("tiCourse") String tiCourse);

    @GET("/android/lectures/home")
    Observable<JsonObject> getLectures();

    @GET("/android/moments/feed")
    Observable<JsonObject> getMoments();

    @POST("/android/moments/{id}/like")
    Observable<JsonObject> like(@Path("id") long momentId);

    @GET("/android/users/info")
    Observable<JsonObject> getUserInfo();

    static HomeContentApi create() {
        return RetrofitFactory.getInstance(0).createApi(CourseConfig.getBaseUrl(), HomeContentApi.class);
    }
}
