/*
 * Declares membership endpoints: rights for a member type, member configs, the entry banner, the
 * home popup, and claiming a new-user coupon. getBaseUrl defers to ApiHost, and getApi passes its
 * result to RetrofitFactory, so the host is read each time a client is requested.
 */
package com.vallenix.android.module.vip;

import com.vallenix.android.business.pay.data.Coupon;
import com.vallenix.android.module.vip.rights.MemberEntryBanner;
import com.vallenix.android.module.vip.rights.MemberRights;
import com.vallenix.android.module.vip.rights.Members;
import com.vallenix.android.module.vip.rights.data.HomePopupBean;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface VipKeApis {

    static String getBaseUrl() {
        return ApiHost.getHostUrl();
    }

    /**
     * member_type is an int here, while the article endpoints send memberType as a String.
     */
    @GET("/android/v3/user_member/home")
    Observable<BaseRsp<MemberRights>> getMemberRights(@Query("member_type") int memberType);
    @GET("/android/v3/user_member/configs")
    Observable<BaseRsp<List<Members>>> getMembers();
    @GET("/android/v3/user_member/entry")
    Observable<BaseRsp<MemberEntryBanner.UserMemberEntry>> getMemberEntry();
    /**
     * Claiming the coupon is a POST whose only input, member_type, goes in the query string.
     */
    @POST("/android/v3/user_member/receive_order_promotion_coupon")

    Observable<BaseRsp<Coupon>> receiveNewUserCoupon(@Query("member_type") int memberType);

    @GET("/android/v3/user_member/home_popup")
    Observable<BaseRsp<HomePopupBean>> homePopup();
    static VipKeApis getApi() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), VipKeApis.class);
    }
}
