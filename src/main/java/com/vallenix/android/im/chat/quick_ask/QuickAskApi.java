/*
 * Retrofit service for sending a quick question to a teacher. create() builds a client for a host
 * chosen by the app config's test-environment flag, and sendQuestionToTeacher posts the model as
 * the JSON request body.
 */
package com.vallenix.android.im.chat.quick_ask;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.google.gson.JsonElement;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface QuickAskApi {

    /**
     * As an interface field this is static and final, so it is computed once when the interface is
     * initialized; changing the test-environment flag later does not switch the host.
     */
    String baseUrl = UrlScheme.getScheme() + (
            FbAppConfig.getInstance().isTestEnv() ? "keapi.staging.example" : "keapi.example"
    );

    static QuickAskApi create() {
        return RetrofitFactory.getInstance().create(baseUrl, QuickAskApi.class);
    }

    @POST("/primelecture/android/user_quick_questions/ask")
    Observable<BaseRsp<JsonElement>> sendQuestionToTeacher(@Body QuickAskModel model);
}
