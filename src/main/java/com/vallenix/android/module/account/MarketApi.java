/*
 * Declares a Retrofit interface for the assistant endpoints. Each method returns an RxJava
 * Observable wrapping a BaseRsp envelope. The host is chosen from the test-environment flag, and
 * create() builds a client bound to it.
 */
package com.vallenix.android.module.account;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.account.instructor.data.UserAssistStatus;
import com.vallenix.android.module.account.instructor.data.WechatAssistant;
import com.vallenix.android.module.account.login.instructor.AssistantInfo;
import com.vallenix.android.module.account.login.instructor.EntranceShow;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.RetrofitFactory;
import unnamed.ApiHost;
import io.reactivex.Observable;

public interface MarketApi {

    /**
     * Interface fields are static and final, so this is computed once at class initialisation;
     * changing the test-environment flag afterwards does not change the host.
     */
    String host = ApiHost.getScheme() +
            (FbAppConfig.getInstance().isTestEnv()
                    ? "market-api.staging.example"
                    : "market-api.prod.example");

    /**
     * Each call asks RetrofitFactory for a client bound to host.
     */
    static MarketApi create() {
        return RetrofitFactory.getInstance().create(host, MarketApi.class);
    }

    /**
     * The channel query is fixed in the path here, while getAssistantInfo takes it from the
     * caller.
     */
    @GET("/android/v1/assistant/info?channel=116")
    Observable<BaseRsp<WechatAssistant>> getWechatAssistant();

    @GET("/android/v1/assistant/my")
    Observable<BaseRsp<UserAssistStatus>> getUserAssistStatus();



    /**
     * The callers in this document pass AssistantInfo.USER_ACTION_COPY_WECHAT_ID or
     * USER_ACTION_OPEN_WECHAT and subscribe without handling the result.
     */
    @POST("/android/v1/assistant/userAction")
    Observable<BaseRsp<Boolean>> reportUserAction(@Query("actionCode") int actionCode);

    @GET("/android/v1/assistant/entrance/show")
    Observable<BaseRsp<EntranceShow>> isShowInstructor(@Query("entranceId") String entranceId);

    @GET("/android/v1/assistant/info")
    Observable<BaseRsp<AssistantInfo>> getAssistantInfo(@Query("channel") String channel, @Query("poserId") int poserId,
                                                           @Query("width") int width, @Query("height") int height);
}
