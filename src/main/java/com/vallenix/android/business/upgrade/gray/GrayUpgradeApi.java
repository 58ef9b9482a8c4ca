/*
 * Fetches the remote app configuration, wrapped in BaseRsp, from ApiHost's config host.
 */
package com.vallenix.android.business.upgrade.gray;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.uni.data.RemoteConfig;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface GrayUpgradeApi {

    static GrayUpgradeApi getService() {
        // The appended slash lets the relative path apps/config resolve beneath the config host's
        // path.
        String baseUrl = ApiHost.getConfigHost() + "/";
        return RetrofitFactory.getInstance().create(baseUrl, GrayUpgradeApi.class);
    }

    /**
     * max-stale=600 accepts a cached config up to ten minutes past expiry. The region argument is
     * sent as the app query value.
     */
    @GET("apps/config")
    @Headers("Cache-Control:max-stale=600")
    Observable<BaseRsp<RemoteConfig>> grayUpgradeInfo(@Query("app") String region);
}
