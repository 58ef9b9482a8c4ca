/*
 * Fetches a jam's content from a CDN host, choosing the test or live host from FbAppConfig each
 * time create runs.
 */
package com.vallenix.android.gwy.mkds.api;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.retrofit.data.TiRsp;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface MkdsJamApi {
    /**
     * jamVersion is part of the path, so each version has its own URL, and a copy cached for one
     * version, usable up to 86400 seconds stale, is not served for another.
     */
    @Headers("Cache-Control:max-stale=" + 60 * 60 * 24)
    @GET("/api/{tiCourse}/jams/cdn/{jamId}/v3/{jamVersion}")
    Observable<TiRsp<Jam>> getJam(@Path("tiCourse") String tiCourse,
            @Path("jamId") long jamId,
            @Path("jamVersion") long version);

    static MkdsJamApi create() {
        // The flag is read only here, so a client built earlier keeps its host.
        String host = FbAppConfig.getInstance().isTestEnvironment() ? "question-test.example" : "question-cdn.example";
        return RetrofitFactory.getInstanceByType(0).create(UrlScheme.getPrefix() + host, MkdsJamApi.class);
    }
}
