/*
 * Retrofit endpoints for a timed math exercise: fetching an exercise as a Report by id, posting
 * each answer, and posting the finish info. create builds the proxy through the shared
 * RetrofitFactory. The trailing "/" is appended because Retrofit rejects a base URL that does not
 * end in a slash, and relative paths resolve below it.
 */
package com.vallenix.android.gwy.question.singleQuestionTimeLimit.math;

import com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.exercise.ExerciseSubmitInfo;
import com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.report.Report;
import com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.report.UserAnswer;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.ApiHost;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface MathExerciseApi {
    @GET("live_tiku/rapid_exercises/detail")
    Observable<BaseRsp<Report>> exercise(@Query("exercise_id") long exerciseId);

    /**
     * The raw BaseRsp gives only the response envelope, with no typed data.
     */
    @POST("live_tiku/rapid_exercises/submit_answer")
    Observable<BaseRsp> answerQuestion(@Body UserAnswer userAnswer);

    @POST("live_tiku/rapid_exercises/finish_exercise")
    Observable<BaseRsp> submitExercise(@Body ExerciseSubmitInfo exerciseSubmitInfo);

    static MathExerciseApi create() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseHost() + "/", MathExerciseApi.class);
    }
}
