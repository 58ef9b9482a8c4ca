/*
 * Fetches a teacher summary by id, wrapped in BaseRsp, from ApiHost.getBaseHost().
 */
package com.vallenix.android.essay;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.Path;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface EssayKeApis {
    static String getBaseUrl(){
        return ApiHost.getBaseHost();
    }

    static EssayKeApis getService(){
        return RetrofitFactory.getInstance()
                .create(getBaseUrl(),EssayKeApis.class);
    }

    /**
     * The leading slash resolves the path from the host root, so the base URL does not need a
     * trailing slash.
     */
    @GET("/android/v3/teachers/{teacherId}/summary")
    Observable<BaseRsp<Teacher>> getTeacher(@Path("teacherId") int teacherId);
}
