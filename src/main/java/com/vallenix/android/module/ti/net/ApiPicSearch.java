/*
 * Declares the Retrofit endpoints for picture search: a search call and a feedback call that both
 * post a request body the caller builds, and a status lookup keyed by course prefix. Each call
 * returns an RxJava Observable, and create() builds an implementation through the shared factory
 * against a host picked from the test-environment flag.
 */
package com.vallenix.android.module.ti.net;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.ti.model.QuestionPage;
import com.vallenix.android.module.ti.model.QuestionRsp;
import com.vallenix.android.module.ti.model.SearchStatus;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface ApiPicSearch {
    /**
     * Interface fields are implicitly static and final, so the host is chosen once, when the
     * interface is first initialized, and later changes to the environment flag do not affect it.
     */
    String baseUrl = UrlScheme.get() + (FbAppConfig.getInstance().isTestEnv() ? "test-api.example" : "api.example");

    @POST("picSearch/search")
    Observable<QuestionRsp<QuestionPage>> picSearch(@Body RequestBody requestBody);

    @POST("picSearch/feedback")
    Observable<BaseRsp> picSearchFeedBack(@Body RequestBody requestBody);

    @GET("picSearch/searchStatus")
    Observable<BaseRsp<List<SearchStatus>>> picSearchStatus(@Query("courseSetPrefix") String tiCourse);

    static ApiPicSearch create() {
        // Relative paths such as picSearch/search resolve under this base, so the trailing slash
        // is needed to keep the android segment in the final URL.
        return RetrofitFactory.getInstance().create(baseUrl + "/android/", ApiPicSearch.class);
    }
}
