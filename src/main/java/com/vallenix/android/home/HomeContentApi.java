package com.vallenix.android.home;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.GET;

import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

/**
 * The home screen's own requests: the lectures (the live reminder over the tabs), the feed the
 * discovery badge counts, and the logged-in user's profile (its avatar).
 */
public interface HomeContentApi {
    @GET("/android/lectures/home")
    Observable<JsonObject> getLectures();

    @GET("/android/moments/feed")
    Observable<JsonObject> getMoments();

    @GET("/android/users/info")
    Observable<JsonObject> getUserInfo();

    static HomeContentApi create() {
        return RetrofitFactory.getInstance(0).createApi(CourseConfig.getBaseUrl(), HomeContentApi.class);
    }
}
