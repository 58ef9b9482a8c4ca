/*
 * Declares a Retrofit endpoint for WeChat group QR info, built against MarketApi.baseUrl instead
 * of the ApiHost host that KeApis uses.
 */
package com.vallenix.android.ke.api;

import com.vallenix.android.business.advert.MarketApi;
import com.vallenix.android.ke.data.WechatQrInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface MarketApis {

    /**
     * Each call builds the service through RetrofitFactory with the marketing base URL; this
     * interface has no other factory.
     */
    static MarketApis create() {
        return RetrofitFactory.getInstance().create(MarketApi.baseUrl, MarketApis.class);
    }

    //微信群二维码
    @GET("/android/v1/groupQr/info")
    Observable<BaseRsp<WechatQrInfo>> getWechatQrInfo(@Query("courseId") final int courseId,
                                                   @Query("contentType") final int contentType,
                                                   @Query("contentId") final int contentId);
}
