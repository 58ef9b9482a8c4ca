package com.vallenix.android.home;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.GET;

import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

/**
 * The home screen's own requests: the lectures (the live reminder over the tabs), the feed and the
 * notification counts of the discovery badge, and the logged-in user's profile (its avatar).
 */
public interface HomeContentApi {
    @GET("/android/lectures/home")
    Observable<JsonObject> getLectures();

    @GET("/android/moments/feed")
    Observable<JsonObject> getMoments();

    /** The user's unread notifications by kind (likeCount, commentCount, ...): those the notification list shows. */
    @GET("/android/article/notification/count")
    Observable<JsonObject> getNotificationCount();

    @GET("/android/users/info")
    Observable<JsonObject> getUserInfo();

    static HomeContentApi create() {
        return RetrofitFactory.getInstance(0).createApi(CourseConfig.getBaseUrl(), HomeContentApi.class);
    }
}
