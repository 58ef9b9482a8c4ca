/*
 * Declares the Retrofit endpoints for the user's home entries, wallet summary, balance, paged
 * balance detail, withdrawal and coupon exchange. All of them resolve against ApiHost.apiBaseUrl()
 * and return BaseRsp-wrapped bodies. create builds a proxy from RetrofitFactory, and getInstance
 * just calls it.
 */
package com.vallenix.android.module.wallet;

import com.vallenix.android.module.home.profile.data.UserHomeBean;
import com.vallenix.android.module.wallet.coupon.data.ExchangeCoupon;
import com.vallenix.android.module.wallet.coupon.data.UserBalanceBean;
import com.vallenix.android.module.wallet.coupon.data.UserCoupon;
import com.vallenix.android.module.wallet.data.CreateWithdrawReq;
import com.vallenix.android.module.wallet.data.CreateWithdrawRespBean;
import com.vallenix.android.module.wallet.data.ScholarshipItemBean;
import com.vallenix.android.module.wallet.data.UserWalletBean;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface WalletApi {
    static WalletApi create() {
        return RetrofitFactory.getInstance().create(ApiHost.apiBaseUrl(), WalletApi.class);
    }

    static WalletApi getInstance() {
        return create();
    }

    /**
     * Unlike the other endpoints, this one returns a Call, which does nothing until it is executed
     * or enqueued.
     */
    @GET("/android/v3/user_home/entries")
    Call<BaseRsp<UserHomeBean>> userHome();

    @GET("/android/v3/user_home/wallet")
    Observable<BaseRsp<UserWalletBean>> userWallet();

    @GET("/android/v3/user_balance/get")
    Observable<BaseRsp<UserBalanceBean>> getUserBalance();

    /**
     * len is the page size and start is the item offset; ScholarshipViewModel passes its cursor as
     * start.
     */
    @GET("/android/v3/user_balance/detail")
    Observable<BaseRsp<List<ScholarshipItemBean>>> scholarshipList(
            @Query("len") int len,
            @Query("start") long start
    );

    /**
     * The withdrawal request is sent as the request body.
     */
    @POST("/android/v3/user_balance/withdraw")
    Observable<BaseRsp<CreateWithdrawRespBean>> createWithdraw(
            @Body CreateWithdrawReq createWithdrawReq
    );

    @GET("/android/v3/user_balance/balance_content/list")
    Observable<BaseRsp<List<ExchangeCoupon>>> redeemContents();

    @GET("/android/v3/user_balance/balance_content/my")
    Observable<BaseRsp<List<UserCoupon>>> redeemUserContents();

    /**
     * The chosen content id is sent as the balance_content_id query parameter, not in a body.
     */
    @POST("/android/v3/user_balance/balance_content/do_exchange")
    Observable<BaseRsp<String>> redeemExchange(
            @Query("balance_content_id") int balance_content_id
    );
}
