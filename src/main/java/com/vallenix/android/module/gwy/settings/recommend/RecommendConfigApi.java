/*
 * Reads and saves the user's personal recommendation config on a single path, using GET to fetch
 * it and POST with the config as a JSON body to store it, on a host chosen by the test-environment
 * flag.
 */
package com.vallenix.android.module.gwy.settings.recommend;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.setting.recommend.RecommendConfig;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface RecommendConfigApi {

    /**
     * The path has no leading slash, so it resolves under the base path and becomes
     * ".../push/android/devices/user_personal_config".
     */
    @GET("user_personal_config")
    Observable<BaseRsp<RecommendConfig>> recommendConfig();

    @POST("user_personal_config")
    Observable<BaseRsp<Boolean>> recommendConfig(@Body RecommendConfig recommendConfig);

    static RecommendConfigApi create() {
        String host = FbAppConfig.getInstance().isTestEnv()? "keapi.test.example": "keapi.example";
        // The base must end with "/" for the relative path above to be appended rather than
        // replace the last segment.
        return RetrofitFactory.getInstance().create(UrlScheme.get() + host + "/push/android/devices/", RecommendConfigApi.class);
    }
}
