/*
 * Uploads a VodArg as the request body to the hera-webapp host and gets back a Long inside
 * BaseRsp. create() reads the test flag on each call to pick the host.
 */
package com.vallenix.android.module.zixi.apis;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.zixi.playback.hera.VodArg;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface ZixiHeraApi {

    public static ZixiHeraApi create() {
        String baseUrl = UrlScheme.scheme() + (FbAppConfig.getInstance().isTestEnv() ? "hera-webapp.app-test.example" : "hera-webapp.app.example");
        return RetrofitFactory.getInstance().create(baseUrl, ZixiHeraApi.class);
    }

    @POST("/android/vod/upload")
    Observable<BaseRsp<Long>> uploadVod(@Body VodArg vodArg);

}
