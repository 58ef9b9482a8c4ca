/*
 * Retrofit service for the WeChat subscribe-message endpoint; create() builds an instance whose
 * base URL depends on whether the app runs in the test environment.
 */
package com.vallenix.android.uni.wechat;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface WechatApi {

    static WechatApi create() {
        // The test environment selects the staging host path; in both cases the current scheme
        // from UrlScheme is prefixed to form the base URL.
        String path = FbAppConfig.getInstance().isTestEnv()
                ? "wechatapi.staging.example/"
                : "keapi.service.example/wechat/";
        String baseUrl = UrlScheme.getScheme() + path;
        return RetrofitFactory.getInstance().create(baseUrl, WechatApi.class);
    }

    /**
     * All four arguments go out as query parameters on a POST, and the result is emitted as a
     * BaseRsp.
     */
    @POST("android/subscribe/message")
    Observable<BaseRsp> sendSubscribeMsg(@Query("o_id") String originId,
                                      @Query("scene") String scene,
                                      @Query("reserved") String reserved,
                                      @Query("source") String source);
}
