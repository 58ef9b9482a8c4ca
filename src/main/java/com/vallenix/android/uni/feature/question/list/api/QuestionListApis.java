/*
 * Retrofit endpoints that each fetch one page of questions for a course, built against the base
 * URL from CourseConfig; both calls take the same path variable and paging query parameters and
 * differ only in the path they request.
 */
package com.vallenix.android.uni.feature.question.list.api;

import com.vallenix.android.uni.feature.question.list.data.QuestionPage;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface QuestionListApis {
    public static String getBaseUrl(){
        return CourseConfig.getBaseUrl();
    }

    public static QuestionListApis create(){
        return RetrofitFactory.getInstance().create(getBaseUrl(), QuestionListApis.class);
    }

    /**
     * The leading slash makes Retrofit resolve this against the host root; for example, tiCourse
     * "abc", type 1, page 2 and size 20 request
     * /android/abc/question-list?questionType=1&toPage=2&pageSize=20.
     */
    @GET("/android/{tiCourse}/question-list")
    Observable<QuestionPage> getQuestionList(@Path("tiCourse") String tiCourse,
                                               @Query("questionType") int questionType,
                                               @Query("toPage") int page,
                                               @Query("pageSize") int pageSize);

    @GET("/android/{tiCourse}/etRuleQuestion/question-list")
    Observable<QuestionPage> getZhyynlQuestionList(@Path("tiCourse") String tiCourse,
                                               @Query("questionType") int questionType,
                                               @Query("toPage") int page,
                                               @Query("pageSize") int pageSize);
}
