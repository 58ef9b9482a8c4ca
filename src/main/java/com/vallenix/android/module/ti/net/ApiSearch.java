/*
 * Declares the Retrofit endpoints for text search of questions and papers. Both are GET calls that
 * take the same five query parameters: course prefix, search text, offset, length and format. Each
 * returns an RxJava Observable with a differently shaped page. create() builds an implementation
 * through the shared factory, using the same host rule as the picture-search API.
 */
package com.vallenix.android.module.ti.net;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.ti.model.PaperPage;
import com.vallenix.android.module.ti.model.QuestionPage;
import com.vallenix.android.module.ti.model.QuestionRsp;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface ApiSearch {
    /**
     * Evaluated once when the interface initializes, because interface fields are implicitly
     * static and final.
     */
    String baseUrl = UrlScheme.get() + (FbAppConfig.getInstance().isTestEnv() ? "test-api.example" : "api.example");

    @GET("vallenix-question-search/question")
    Observable<QuestionRsp<QuestionPage>> searchQuestion(@Query("coursePrefix") String ticourse, @Query("q") String query, @Query("offset") int offset, @Query("length") int length, @Query("format") String format);

    @GET("vallenix-question-search/paper")
    Observable<BaseRsp<PaperPage>> searchPaper(@Query("coursePrefix") String ticourse, @Query("q") String query, @Query("offset") int offset, @Query("length") int length, @Query("format") String format);

    static ApiSearch create() {
        // The trailing slash keeps the android segment when Retrofit resolves the relative
        // endpoint paths against this base.
        return RetrofitFactory.getInstance().create(baseUrl + "/android/", ApiSearch.class);
    }
}
