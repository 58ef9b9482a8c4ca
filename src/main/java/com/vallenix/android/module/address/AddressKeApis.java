/*
 * Retrofit service for address endpoints. create() builds it through RetrofitFactory against the
 * base URL from ApiConfig, and getDefaultAddress emits the default address wrapped in BaseRsp.
 */
package com.vallenix.android.module.address;

import com.vallenix.android.module.address.data.Address;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;

import unnamed.ApiConfig;
import io.reactivex.Observable;
import unnamed.RetrofitFactory;

public interface AddressKeApis {
    static String getBaseUrl() {
        return ApiConfig.getBaseUrl();
    }

    static AddressKeApis create() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), AddressKeApis.class);
    }

    @GET("/android/v3/my/addresses/default")
    Observable<BaseRsp<Address>> getDefaultAddress();
}
