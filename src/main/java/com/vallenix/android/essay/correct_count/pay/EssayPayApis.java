/*
 * Declares the Retrofit endpoint for essay products. create() builds the client against the app's
 * root URL, and getContents fills the keCourse path segment and emits the wrapped product list as
 * an RxJava Observable.
 */
package com.vallenix.android.essay.correct_count.pay;

import com.vallenix.android.module.pay.activity.base_new.ProductInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.ApiConfig;
import io.reactivex.Observable;
import unnamed.RetrofitFactory;

public interface EssayPayApis {

    static String getBaseUrl() {
        return ApiConfig.getRootUrl();
    }

    static EssayPayApis create() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), EssayPayApis.class);
    }

    @GET("/android/{keCourse}/v3/shenlun/contents")
    Observable<BaseRsp<List<ProductInfo>>> getContents(@Path("keCourse") String keCourse);

}
