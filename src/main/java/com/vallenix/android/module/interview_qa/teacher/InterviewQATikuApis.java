/*
 * Retrofit endpoint for fetching questions by course from the question-bank host.
 */
package com.vallenix.android.module.interview_qa.teacher;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.common.FbAppConfig;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.UrlScheme;
import io.reactivex.Observable;

public interface InterviewQATikuApis {
    /**
     * The host is chosen once at interface initialization from isTestEnv; ids is a single query
     * string, and the response list is not wrapped in a BaseRsp.
     */
    String tikuUrl = UrlScheme.getScheme() +
            (FbAppConfig.getInstance().isTestEnv() ? "questions.service-test.example" : "questions.service.example");

    @GET("{tiCourse}/questions")
    Observable<List<Question>> questions(@Path("tiCourse") String tiCourse, @Query("ids") String ids);
}
