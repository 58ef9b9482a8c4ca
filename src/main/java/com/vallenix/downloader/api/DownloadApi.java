/*
 * Declares one Retrofit endpoint that returns a study material's download URL as a string inside
 * BaseRsp. create() picks the test or production host from FbAppConfig on each call, then prefixes
 * the UrlScheme scheme.
 */
package com.vallenix.downloader.api;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.UrlScheme;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface DownloadApi {

    static DownloadApi create() {
        String domain = FbAppConfig.getInstance().isTestEnv() ? "api-test.example" : "api.example";
        String urlBase = String.format("%s%s/", UrlScheme.getScheme(), domain);
        return RetrofitFactory.getInstance().create(urlBase, DownloadApi.class);
    }


    /**
     * 获取下载地址
     */
    @GET("/primelecture/android/user_prime_lectures/study_materials/download_url")
    Observable<BaseRsp<String>> getMaterialUrl(@Query("user_study_material_id") String userStudyMaterialId);
}
