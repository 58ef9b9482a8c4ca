/*
 * Declares the Retrofit endpoints for searching essay papers and essay questions. create() builds
 * the client on a base URL that points at the test host or the live host, depending on app config.
 */
package com.vallenix.android.module.ti.net;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.ti.model.QuestionData;
import com.vallenix.android.module.ti.model.response.EssayPaperRsp;
import com.vallenix.android.module.ti.model.response.QuestionRsp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiConfig;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface ApiEssay {
    /**
     * Interface fields are constants, so the host is chosen once, when the interface is first
     * initialized. A later change to the test flag does not switch hosts.
     */
    String baseUrl = ApiConfig.getSchemePrefix() + (FbAppConfig.getInstance().isTest() ? "test-api.example" : "api.example");

    static ApiEssay create() {
        // The trailing "/android/" makes the relative @GET paths below resolve under that path
        // segment.
        return RetrofitFactory.getInstance().create(baseUrl + "/android/", ApiEssay.class);
    }

    /**
     * The search term is sent as q. Paging is done by offset and length, with the limit argument
     * sent as length.
     */
    @GET("shenlun-search/paper")
    Observable<EssayPaperRsp> searchEssayPaper(@Query("q") String searchKey, @Query("courseId") int courseId, @Query("offset") int offset, @Query("length") int limit);

    @GET("shenlun-search/question/v2")
    Observable<QuestionRsp<QuestionData>> searchEssayQuestion(@Query("q") String searchKey, @Query("courseId") int courseId, @Query("offset") int offset, @Query("length") int limit);
}
