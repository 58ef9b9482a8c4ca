/*
 * Fetches course-version data for a course path, and its max-stale=10 header accepts a cached
 * answer only ten seconds stale. create2 does not use the shared factory. It builds a dedicated
 * client whose request interceptor is made from the app channel, the given course and the current
 * user id. It then makes a Retrofit instance on CourseConfig's base URL with the RxJava2 call
 * adapter.
 */
package com.vallenix.android.module.home.banner;

import com.vallenix.android.retrofit.data.TiRsp;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import unnamed.UserSession;
import io.reactivex.Observable;
import unnamed.AppEnvironment;
import unnamed.CourseConfig;
import unnamed.HttpClientFactory;
import unnamed.RequestInterceptor;

public interface BannerVersionApi {
    @Headers("Cache-Control:max-stale=10")
    @GET("/android/{tiCourse}/course-versions")
    Observable<TiRsp<BannerVersion>> getBannerVersion(
            @Path("tiCourse") String course
    );

    static BannerVersionApi create2(String course){
        // The channel and user id are read once, when create2 runs, so a change of user needs a
        // newly created instance.
        String channel = AppEnvironment.getInstance().getChannel();
        int userId = UserSession.getInstance().getUserId();
        return HttpClientFactory.getInstance()
                .newClientBuilder()
                .addInterceptor(RequestInterceptor.create(channel, course, userId))
                .build()
                .newRetrofitBuilder()
                .baseUrl(CourseConfig.getApiBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BannerVersionApi.class);
    }
}
