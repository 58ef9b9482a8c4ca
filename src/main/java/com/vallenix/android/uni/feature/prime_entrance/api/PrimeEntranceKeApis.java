/*
 * Retrofit endpoint that fetches the prime entrance data, with a factory that picks the test or
 * production host from the app config and builds a client for it.
 */
package com.vallenix.android.uni.feature.prime_entrance.api;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.uni.feature.prime_entrance.data.PrimeEntrance;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface PrimeEntranceKeApis {
    public static PrimeEntranceKeApis create(){
        String home = FbAppConfig.getInstance().isTestEnv() ? "keapi.test.example" : "keapi.example";
        String primeBaseUrl = String.format("%s%s/", UrlScheme.getScheme(),home);
        return RetrofitFactory.getInstance().create(primeBaseUrl, PrimeEntranceKeApis.class);
    }

    @GET("/primelecture/android/prime/entrance")
    Observable<BaseRsp<PrimeEntrance>> getPrimeEntrance(@Query("tiku_prefix") String tikuPrefix);


}
