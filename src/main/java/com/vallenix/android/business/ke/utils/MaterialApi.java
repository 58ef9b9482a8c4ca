/*
 * Declares a Retrofit endpoint that fetches the path or paths of a live-replay material for a
 * course, and builds its client. create() picks the test or production host from the app config,
 * puts the shared URL prefix in front of it and hands the result to the shared Retrofit factory.
 */
package com.vallenix.android.business.ke.utils;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.ApiUrlProvider;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface MaterialApi {
    /**
     * Response payload that can carry either a single url or a list of urls; both getters return
     * null when the server omits the field.
     */
    class Url extends BaseData {
        private String url;
        private List<String> urls;

        public String getUrl() {
            return url;
        }

        public List<String> getUrls() {
            return urls;
        }
    }

    @GET("/android/{keCourse}/v3/livereplay/materials/{materialId}/path")
    Observable<BaseRsp<Url>> getMaterialUrl(@Path("keCourse") String keCourse,
                                               @Path("materialId") String materialId);

    static MaterialApi create() {
        String host = FbAppConfig.getInstance().isTestEnv() ?
                "live.test.example" :
                "live.example";
        // The trailing slash is required because Retrofit rejects a base URL that does not end in
        // "/".
        String baseUrl = String.format("%s%s/", ApiUrlProvider.getUrlPrefix(), host);
        return RetrofitFactory.getInstance().create(baseUrl, MaterialApi.class);
    }
}
