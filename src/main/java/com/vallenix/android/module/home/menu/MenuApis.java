package com.vallenix.android.module.home.menu;

import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.ApiCall;

public interface MenuApis {

    /**
     * The tiCourse argument fills the {tiCourse} segment of the path.
     */
    @GET("/android/{tiCourse}/course/module/config/v2")
    ApiCall<MenuInfo> getMenuInfo(@Path("tiCourse") String tiCourse);
}
