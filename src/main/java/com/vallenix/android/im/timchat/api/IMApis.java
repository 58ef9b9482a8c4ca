/*
 * Declares the Retrofit endpoints that open, close and check permission on a user–teacher
 * conversation, each returning an Observable of BaseRsp. getApi pairs the interface with a base
 * URL picked from the server type, and parameters go in the query string through a map, even on
 * the POST calls.
 */
package com.vallenix.android.im.timchat.api;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.im.timchat.model.CheckPermission;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import unnamed.RetrofitFactory;
import io.reactivex.Observable;
import unnamed.UrlPrefix;

public interface IMApis {

    /**
     * Only the DEV server type selects the development host; every other type falls through to
     * production.
     */
    static String getBaseUrl() {
        if (FbAppConfig.ServerType.DEV == FbAppConfig.getInstance().getServerType()) {
            return UrlPrefix.get() + "keapi.dev-host.example/im/android/";
        }
        return UrlPrefix.get() + "keapi.prod-host.example/im/android/";
    }

    /**
     * Reads the server type on every call, so a server switch applies to the next getApi().
     */
    static IMApis getApi() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), IMApis.class);
    }

    /**
     * 打开用户和老师的会话(新建)
     */
    @POST("conversations/open")
    Observable<BaseRsp<Boolean>> open(@QueryMap Map<String, String> params);

    /**
     * 关闭用户和老师的会话(关闭权限)
     */
    @POST("conversations/close")
    Observable<BaseRsp<Boolean>> close(@QueryMap Map<String, String> params);

    /**
     * 检查用户与老师之间是否可以发消息
     */
    @GET("conversations/check_permission")
    Observable<BaseRsp<CheckPermission>> checkPermission(@QueryMap Map<String, String> params);

}
