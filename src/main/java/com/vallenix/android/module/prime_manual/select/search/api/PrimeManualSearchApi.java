/*
 * Declares Retrofit endpoints for searching manually reviewed questions and papers. Each takes
 * arbitrary query parameters as a map and returns an RxJava Observable of a wrapped response, and
 * callers get the proxy through getApi.
 */
package com.vallenix.android.module.prime_manual.select.search.api;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.prime_manual.select.search.paper.PaperResponse;
import com.vallenix.android.module.prime_manual.select.search.question.QuestionResponse;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface PrimeManualSearchApi {

    /**
     * An interface field is implicitly static final, so the test-environment flag is read once,
     * when the interface is first initialized, and later changes to it do not move this URL.
     */
    String baseUrl = UrlScheme.getScheme() + (!FbAppConfig.getInstance().isTestEnv() ? "questions.example" : "questions-test.example");

    static PrimeManualSearchApi getApi() {
        return RetrofitFactory.get().create(baseUrl, PrimeManualSearchApi.class);
    }

    @GET("/android/shenlun-search/manualReview")
    Observable<BaseRsp<QuestionResponse>> searchPrimeManualQuestion(
            @QueryMap Map<String, String> params
    );

    @GET("/android/shenlun-search/manualReviewPaper/v2")
    Observable<BaseRsp<PaperResponse>> searchPrimeManualPaper(
            @QueryMap Map<String, String> params
    );

}
