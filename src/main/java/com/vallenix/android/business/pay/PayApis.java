package com.vallenix.android.business.pay;

import com.vallenix.android.business.pay.data.PayOrder;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.pay.orderlist.UserOrder;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

/** Orders and their payment. */
public interface PayApis {

    /** How an order is paid. */
    enum TradeChannel {
        ALIPAY("alipay"),
        WEIXIN("weixin");

        private final String name;

        TradeChannel(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    static PayApis getService() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseHost(), PayApis.class);
    }

    /** Makes the order, unpaid, with what the channel needs to take the payment. */
    @POST("/android/v3/orders")
    Observable<BaseRsp<PayOrder>> createOrder(@Query("trade_channel") String tradeChannel, @Body RequestOrder order);

    /** The user's orders, newest first, a page at a time. */
    @GET("/android/v3/orders")
    Observable<BaseRsp<List<UserOrder>>> listOrders(@Query("start") int start, @Query("len") int len);

    /** One of the user's orders, with its address, parcels and, while unpaid, its pay channels. */
    @GET("/android/v3/orders/{orderId}")
    Observable<BaseRsp<UserOrder>> getOrder(@Path("orderId") long orderId);

    /** Sends a parcel not yet shipped to another of the user's addresses. */
    @FormUrlEncoded
    @POST("/android/v3/orders/express_product_sets/{expressProductSetId}/address")
    Observable<BaseRsp<Boolean>> updateExpressAddress(@Path("expressProductSetId") long expressProductSetId,
                                                      @Field("user_address_id") long userAddressId);
}
