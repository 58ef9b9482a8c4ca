/*
 * Uploads an answer image as a multipart part, tagged with a course prefix and question id, and
 * returns the parsed ShenlunRecognitionResult as an Observable. The host switches between staging
 * and production from FbAppConfig.
 */
package com.vallenix.android.module.ocr.shenlun;

import com.vallenix.android.common.FbAppConfig;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface ShenlunOcrApis {

    @Multipart
    @POST("/android/ape/image")
    Observable<ShenlunRecognitionResult> recognize(@Part MultipartBody.Part image,
                                                @Query("coursePrefix") String course,
                                                @Query("qid") long qid);

    static String getHost() {
        return UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestEnvironment() ?
                "orc.staging.example" :
                "orc.service.example");
    }

    static ShenlunOcrApis getInstance() {
        return RetrofitFactory.getInstance().create(getHost(), ShenlunOcrApis.class);
    }

}
