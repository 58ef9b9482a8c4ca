/*
 * Retrofit interface for fetching a config node wrapped in a base response; getInstance builds the
 * proxy against the shared base URL.
 */
package com.vallenix.android.kefu;

import com.vallenix.android.kefu.data.KefuConfigNode;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface KefuApi {

    static KefuApi getInstance() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), KefuApi.class);
    }

    @GET("/android/v3/ke_fu_opt/configs")
    Observable<BaseRsp<KefuConfigNode>> kefuConfig();

}
