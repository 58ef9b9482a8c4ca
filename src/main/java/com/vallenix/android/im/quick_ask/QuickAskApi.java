/*
 * Declares a Retrofit endpoint for posting a quick question to a teacher. The base URL picks a
 * test or production host from the app config.
 */
package com.vallenix.android.im.quick_ask;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.google.gson.JsonElement;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiConfig;
import io.reactivex.Observable;
import unnamed.RetrofitFactory;

public interface QuickAskApi {
    /**
     * An interface field is a constant, so the host is chosen once when the interface is
     * initialized; a later environment change does not affect it.
     */
    String baseUrl = new StringBuilder().append(ApiConfig.getScheme()).append(
            FbAppConfig.getInstance().isTestEnv() ? "keapi.test.example" : "keapi.example").toString();

    /**
     * Each call asks the shared factory for a service bound to baseUrl.
     */
    static QuickAskApi create() {
        return RetrofitFactory
                .getInstance()
                .create(baseUrl, QuickAskApi.class);
    }

    /**
     * 发送老师问题
     */
    @POST("/primelecture/android/user_quick_questions/ask")
    Observable<BaseRsp<JsonElement>> sendQuestionToTeacher(@Body QuickAskModel model);
}
