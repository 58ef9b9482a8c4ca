/*
 * Fetches version information for an app name from a host chosen by prefix.
 */
package com.vallenix.android.business.upgrade;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface AppVersionApi {

    static AppVersionApi getService(String prefix) {
        // The trailing slash keeps the relative path versions beneath the host's own path rather
        // than replacing its last segment.
        String baseUrl = CourseConfig.getHost(prefix) + "/";
        return RetrofitFactory.getInstance().create(baseUrl, AppVersionApi.class);
    }

    /**
     * max-stale=14400 lets a cached answer up to four hours past expiry satisfy the request.
     */
    @GET("versions")
    @Headers("Cache-Control:max-stale=14400")
    Observable<VersionInfo> version(@Query("app") String appName);
}
