/*
 * Retrofit interface for the market service's home-page popup endpoint; getApi builds it against a
 * base URL picked from the current server type.
 */
package com.vallenix.android.module.home.advert;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;

import unnamed.RetrofitFactory;
import io.reactivex.Observable;
import unnamed.UrlPrefix;

/**
 * 描述: 市场 Api
 */
public interface MarketApis {
    /**
     * Only DEV selects the development host; any other server type uses production.
     */
    static String getBaseUrl() {
        if (FbAppConfig.ServerType.DEV == FbAppConfig.getInstance().getServerType()) {
            return UrlPrefix.get() + "market-api.dev-host.example/android/v1/";
        }
        return UrlPrefix.get() + "market-api.prod-host.example/android/v1/";
    }

    /**
     * 代码小助手：首页弹窗接口
     */
    @GET("assistant/popup")
    Observable<BaseRsp<HomePopup>> popup();

    /** Get Api */
    static MarketApis getApi() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), MarketApis.class);
    }

}
