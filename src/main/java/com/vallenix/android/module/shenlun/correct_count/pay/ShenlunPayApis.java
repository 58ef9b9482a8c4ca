/*
 * Declares one endpoint that lists products for a course, with the course key inserted as a path
 * segment. It is served from the shared API host, which getBaseUrl reads on each call.
 */
package com.vallenix.android.module.shenlun.correct_count.pay;

import com.vallenix.android.business.salecenter.data.Product;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface ShenlunPayApis {

    static String getBaseUrl() {
        return ApiHost.getHost();
    }

    static ShenlunPayApis getInstance() {
        String baseUrl = getBaseUrl();
        return RetrofitFactory.get().create(baseUrl, ShenlunPayApis.class);
    }

    @GET("/android/{keCourse}/v3/shenlun/contents")
    Observable<BaseRsp<List<Product>>> getContents(
            @Path("keCourse") String keCourse
    );
}
