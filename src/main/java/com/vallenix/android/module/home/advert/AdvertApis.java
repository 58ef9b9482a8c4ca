/*
 * Retrofit service whose single GET to market/info emits the floating home advert wrapped in
 * BaseRsp.
 */
package com.vallenix.android.module.home.advert;

import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;

import io.reactivex.Observable;

public interface AdvertApis {

    @GET("market/info")
    Observable<BaseRsp<HomeFloatAdvert>> floatAdvert();
}
