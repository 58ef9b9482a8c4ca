/*
 * Retrofit interface for the member sales screens. createApi builds a client on the main API host,
 * and each GET returns an Observable of a BaseRsp holding either one member config for a type or
 * the product groups of one sale center.
 */
package com.vallenix.android.module.vip.pay;

import com.vallenix.android.module.vip.data.MemberConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface MemberPayApis {

    static String getBaseUrl() {
        return ApiHost.getApiUrl();
    }

    /**
     * A new client is built on each call. The paths below start with "/", so Retrofit resolves
     * them from the host root.
     */
    static MemberPayApis createApi() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), MemberPayApis.class);
    }

    /**
     * 会员商品详情页
     */
    @GET("/android/v3/member_centers/detail")
    Observable<BaseRsp<MemberConfig>> getMemberConfigByType(@Query("type") int type);

    /**
     * 会员售卖页面获取商品信息
     */
    @GET("/android/v3/member_centers/sale_center")
    Observable<BaseRsp<List<MemberProductGroupInfo>>> getMemberProducts(@Query("member_sale_center_id") int id);
}
