/*
 * Retrofit interface for two GET search endpoints, one for papers and one for questions, each
 * returning an RxJava Observable. create() asks the shared RetrofitFactory for an implementation
 * bound to baseUrl.
 */
package com.vallenix.android.essay.prime_manual.search;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.essay.prime_manual.search.paper.PaperResponse;
import com.vallenix.android.essay.prime_manual.search.question.QuestionResponse;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import unnamed.ApiHost;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface EssaySearchApi {

    /**
     * Interface fields are static and final, so the host choice is read once, when the interface
     * is initialized; a later change to the config does not alter it.
     */
    String baseUrl = ApiHost.getScheme() +
            (FbAppConfig.getInstance().useAlternateHost() ? "api-alt.example" : "api.example");

    static EssaySearchApi create() {
        return RetrofitFactory.getInstance().create(baseUrl, EssaySearchApi.class);
    }

    /**
     * Pages by offset and length. Unlike the question search, the response type is not wrapped in
     * BaseRsp.
     */
    @GET("/android/shenlun-search/manualReviewPaper")
    Observable<PaperResponse> searchPrimeManualPaper(@Query("q") String query,
                                              @Query("courseId") int courseId,
                                              @Query("offset") int offset,
                                              @Query("length") int length);

    /**
     * All query parameters come from the map, so the caller picks every name and value.
     */
    @GET("/android/shenlun-search/manualReview")
    Observable<BaseRsp<QuestionResponse>> searchPrimeManualQuestion(@QueryMap Map<String, String> paramMap);
}
