/*
 * Declares the Retrofit endpoints for question answering: listing repliers and their tags,
 * rejecting an answer task, and loading a question and its recommendations. createApi builds the
 * service against the host chosen by getBaseUrl. Each method returns an RxJava Observable wrapping
 * a BaseRsp.
 */
package com.vallenix.android.moment.question;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.moment.home.feed.data.RecommendInfo;
import com.vallenix.android.moment.question.data.Question;
import com.vallenix.android.moment.question.replier.data.ReplierTag;
import com.vallenix.android.moment.data.UserInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RejectRequest;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface QuestionApis {
    static String getBaseUrl() {
        // The staging host is used when FbAppConfig.getInstance().isTestEnv() is true, otherwise the production
        // host. MomentPayApis picks its host the same way.
        return FbAppConfig.getInstance().isTestEnv()
                ? UrlScheme.getScheme() + "service-staging.example"
                : UrlScheme.getScheme() + "service.example";
    }

    /**
     * The environment flag is read each time createApi runs, not once for the process.
     */
    static QuestionApis createApi() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), QuestionApis.class);
    }

    /**
     * All three values go as query parameters. Retrofit writes score with its string form, so 4.5
     * is sent as "4.5".
     */
    @GET("/android/qa/replier/list")
    Observable<BaseRsp<List<UserInfo>>> getReplierList(@Query("tagId") int tagId, @Query("score") double score,
                                                    @Query("num") int num);

    @GET("/android/qa/replier/tag/list")
    Observable<BaseRsp<List<ReplierTag>>> getReplierTagList();

    /**
     * questionId and reason travel in the URL query, while the RejectRequest goes as the request
     * body through the factory's converter.
     */
    @POST("/android/qa/task/reject")
    Observable<BaseRsp<Boolean>> rejectAnswer(@Query("questionId") long questionId,
                                           @Query("reason") int rejectReason, @Body RejectRequest rejectRequest);

    /** The question of the detail page (/moment/question/detail/{id}). */
    @GET("/android/qa/question/detail")
    Observable<BaseRsp<Question>> getQuestion(@Query("questionId") long questionId);

    /** What the detail page recommends under a question. */
    @GET("/android/qa/question/recommend")
    Observable<BaseRsp<List<RecommendInfo>>> getRecommendations(@Query("questionId") long questionId);
}
