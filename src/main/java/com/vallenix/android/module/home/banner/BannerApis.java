/*
 * Fetches home-page banners for a course path and quiz id, sending the requested image width and
 * height and a banner version. The Cache-Control max-stale=3600 header lets a cached response up
 * to an hour stale be used. create builds the service from factory instance 0 against
 * CourseConfig's API base URL.
 */
package com.vallenix.android.module.home.banner;

import com.vallenix.android.retrofit.data.TiRsp;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface BannerApis {
    /**
     * Despite its name, this returns the API base URL that create uses, not a course name.
     */
    static String getCourse() {
        return CourseConfig.getApiBaseUrl();
    }
    /**
     * 获取首页banner数据
     *  @param width 根据不同View宽度给不同的尺寸
     * @param height 根据不同View高度给不同的尺寸
     * @param bannerVersion 用来做版本控制
     */
    @Headers("Cache-Control:max-stale=3600")
    @GET("/android/{tiCourse}/banners/v2")
    Observable<TiRsp<BannerData>> getBanners(
            @Path(value = "tiCourse") String course,
            @Query(value = "quizId") int quizId,
            @Query("width") int width,
            @Query("height") int height,
            @Query("bannerVersion") int bannerVersion
    );

    static BannerApis create() {
        return RetrofitFactory.getInstance(0).create(getCourse(), BannerApis.class);
    }

}
