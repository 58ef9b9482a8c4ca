/*
 * Declares two GET endpoints for a course's mini jam, each returning an Observable of a
 * TiRsp-wrapped result, plus a factory bound to CourseConfig's base URL.
 */
package com.vallenix.android.essay.feature.miniJam;

import com.vallenix.android.essay.feature.miniJam.data.MiniJamFrontPage;
import com.vallenix.android.essay.feature.miniJam.data.MiniJamInfo;
import com.vallenix.android.retrofit.data.TiRsp;

import retrofit2.http.GET;
import retrofit2.http.Path;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface MiniJamApi {
    /**
     * The leading slash makes the path resolve from the host root, so any path part of the base
     * URL is dropped.
     */
    @GET("/android/{tiCourse}/getMiniJamStatus")
    Observable<TiRsp<MiniJamInfo>> getMiniJamInfo(@Path("tiCourse") String tiCourse);

    @GET("/android/{tiCourse}/miniJam/frontPage")
    Observable<TiRsp<MiniJamFrontPage>> getMiniMkFrontPage(@Path("tiCourse") String tiCourse);

    static MiniJamApi create() {
        return RetrofitFactory.getInstance().create(CourseConfig.getBaseUrl(), MiniJamApi.class);
    }
}
