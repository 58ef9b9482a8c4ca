/*
 * Declares the payment HTTP endpoints as a Retrofit interface. They cover pricing an order,
 * listing an order's pay channels, checking for an unpaid order, fetching pre-order details,
 * signing and locating agreements, and checking whether the buyer's form is filled. create()
 * builds the implementation through the shared RetrofitFactory against ApiConfig's base URL. Every
 * call returns an RxJava Observable wrapping a BaseRsp, and no request is sent until it is
 * subscribed.
 */
package com.vallenix.android.module.pay;

import com.vallenix.android.module.pay.data.DiscountInfo;
import com.vallenix.android.module.pay.data.PreOrderInfoWrapper;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.pay.data.SignAgreement;
import com.vallenix.android.module.pay.data.UnPaidOrder;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.ApiConfig;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface PayKeApis {

    static String getBaseUrl() {
        return ApiConfig.getBaseUrl();
    }

    static PayKeApis create() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), PayKeApis.class);
    }

    /**
     * Paths begin with a slash, so Retrofit resolves them from the host of the base URL and drops
     * any path that the base URL carries.
     */
    @POST("/android/gwy/v3/orders/pre")
    Observable<BaseRsp<DiscountInfo>> priceInfo(@Body RequestOrder requestOrder);

    @GET("/android/v3/user_orders/{orderId}/tradechannel")
    Observable<BaseRsp<List<DiscountInfo.ChannelInfo>>> orderPayChannel(@Path("orderId") String orderId);

    /**
     * keCourse fills a path segment, and the body is the same RequestOrder type used by the price
     * request.
     */
    @POST("/android/{keCourse}/v3/orders/unpaid_order")
    Observable<BaseRsp<UnPaidOrder>> checkUnPaidOrder(@Path("keCourse") String keCourse, @Body RequestOrder requestOrder);

    @POST("/android/{keCourse}/v3/orders/pre_info")
    Observable<BaseRsp<PreOrderInfoWrapper>> getPreOrderInfos(@Path("keCourse") String keCourse, @Body RequestOrder requestOrder);

    @POST("/android/{keCourse}/v3/agreements/sign")
    Observable<BaseRsp<Long>> signAgreement(@Path("keCourse") String keCourse, @Body SignAgreement signAgreement);

    /**
     * Course and product id go into the path, while content type and type are sent as query
     * parameters. The Boolean tells whether the form for that product is filled.
     */
    @GET("/android/{keCourse}/v3/my/lectures/{productId}/user_form/is_filled")
    Observable<BaseRsp<Boolean>> checkPayUserInfoStatus(@Path("keCourse") String keCourse,
                                                           @Path("productId") long productId,
                                                             @Query("content_type") int contentType,
                                                             @Query("type") int type);

    @GET("/android/{keCourse}/v3/agreements/{productId}/url")
    Observable<BaseRsp<String>> getAgreementUrl(@Path("keCourse") String keCourse, @Path("productId") long productId);
}
