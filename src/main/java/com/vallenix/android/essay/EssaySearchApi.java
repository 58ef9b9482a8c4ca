/*
 * Declares the Retrofit endpoints for manual-review search of essay questions and papers, and
 * create() builds a client for them against the shared base URL. Question search takes free-form
 * query parameters, while paper search takes a fixed query, course id and paging offset and
 * length.
 */
package com.vallenix.android.essay;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.essay.prime_manual.search.paper.PaperResponse;
import com.vallenix.android.essay.prime_manual.search.question.QuestionResponse;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import unnamed.ApiConfig;
import unnamed.RetrofitFactory;
import unnamed.dwm;

public interface EssaySearchApi {
    /**
     * Computed once when the interface is initialized, so a later change of environment does not
     * change the host.
     */
    String baseUrl = ApiConfig.getScheme() + (FbAppConfig.getInstance().isTestEnv() ? "test.api.example" : "api.example");

    @GET("/android/shenlun-search/manualReview")
    dwm<BaseRsp<QuestionResponse>> searchPrimeManualQuestion(@QueryMap Map<String, String> options);

    @GET("/android/shenlun-search/manualReviewPaper")
    dwm<PaperResponse> searchPrimeManualPaper(@Query("q") String query, @Query("courseId") int courseId, @Query("offset") int offset, @Query("length") int length);

    public static EssaySearchApi create() {
        return RetrofitFactory.getInstance().create(baseUrl, EssaySearchApi.class);
    }
}
