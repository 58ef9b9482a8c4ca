/*
 * Declares the Retrofit endpoints for essay practice. They cover picking prime manual review
 * questions and papers, loading solutions, running a jam (entry, incremental answer upload,
 * submit, report), and running ordinary, manual and prime manual exercises. getService builds the
 * implementation from CourseConfig.getTikuHost(). Every path starts with a slash, so it resolves
 * from the host root whatever path that host carries. Calls typed Observable<Response<...>> emit a
 * reply with any HTTP status as a value; the rest emit only the parsed body and signal a non-2xx
 * status as an error.
 */
package com.vallenix.android.essay;

import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.essay.feature.jam.data.Jam;
import com.vallenix.android.essay.feature.manual.data.ManualExerciseReport;
import com.vallenix.android.essay.feature.manual.data.ManualUploadImageResult;
import com.vallenix.android.essay.feature.manual.data.ManualUserAnswer;
import com.vallenix.android.essay.feature.manual.data.ManualUserAnswerRequest;
import com.vallenix.android.essay.prime_manual.report.PrimeManualExerciseReport;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.retrofit.data.TiRsp;

import com.vallenix.android.essay.prime_manual.select.PaperListActivity;
import com.vallenix.android.essay.prime_manual.select.QuestionListActivity;
import com.vallenix.android.module.shenlun.questions.ShenlunCategory;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface EssayTikuApis {
    static String getBaseUrl(){
        return CourseConfig.getTikuHost();
    }

    /**
     * getApi and getInstance both just delegate to getService, so all three build the interface
     * the same way.
     */
    static EssayTikuApis getApi(){
        return getService();
    }

    static EssayTikuApis getInstance(){
        return getService();
    }

    /** The keypoint categories to choose a prime manual review question from (ptype filters the kind of question). */
    @GET("/android/shenlun/manual-rule/categories/v2")
    Observable<List<ShenlunCategory>> getPrimeKeyPoint(@QueryMap Map<String, Integer> params);

    /** One page (page-number paging) of a category's questions. */
    @GET("/android/shenlun/manual-rule/question-list")
    Observable<QuestionListActivity.QuestionList> getQuestionList(@Query("type") int type, @Query("ptype") int ptype,
                                                                  @Query("toPage") int toPage, @Query("pageSize") int pageSize);

    /** One page (page-number paging) of a category's papers. */
    @GET("/android/shenlun/manual-rule/paper-list")
    Observable<PaperListActivity.PrimePaperList> getPaperList(@Query("questionType") int questionType,
                                                              @Query("toPage") int toPage, @Query("pageSize") int pageSize);

    /** A whole essay paper with its materials and questions (the prime manual review's preview). */
    @GET("/android/shenlun/solution/papers/{paperId}")
    Observable<PaperSolution> getPaper(@Path("paperId") long paperId);

    /** One essay question with its materials. */
    @GET("/android/shenlun/solution/questions/{questionId}")
    Observable<PaperSolution> getQuestion(@Path("questionId") long questionId);

    static EssayTikuApis getService(){
        return RetrofitFactory.getInstance()
                .create(getBaseUrl(),EssayTikuApis.class);
    }

    /**
     * The jam id and the data version are both path segments, so each data version has its own
     * URL. The Response wrapper lets the caller read the status code itself.
     */
    @GET("/android/shenlun/jams/cdn/questionSolutions/{jamId}/{dataVersion}")
    Observable<Response<PaperSolution>> getJamPaperSolution(@Path("jamId") long jamId,@Path("dataVersion") long dataVersion);

    /**
     * tiCourse is substituted into the path and URL-encoded by Retrofit, so one method serves any
     * course, unlike the shenlun-only jam paths around it.
     */
    @GET("/android/{tiCourse}/jams/{jamId}/report")
    Observable<Response<ShenlunExerciseReport>> getJamReport(@Path("tiCourse") String course,@Path("jamId") long jamId);

    /**
     * Sends a caller-built RequestBody as is, so the caller chooses its media type and
     * serialization. Response<Void> means only the status matters.
     */
    @POST("/android/shenlun/async/jams/{jamId}/exercise/update")
    Observable<Response<Void>> incrJamAnswers(@Path("jamId") long jamId, @Body RequestBody requestBody);

    /**
     * Each map entry becomes one form field. Retrofit rejects a null map, or a null key or value,
     * with an exception.
     */
    @FormUrlEncoded
    @POST("/android/shenlun/jams/{jamId}/entry")
    Observable<Response<Void>> entryJam(@Path("jamId") long jamId, @FieldMap Map<String, String> map);

    /**
     * Sends status as a single form field; for example, status 1 becomes status=1 in the body.
     */
    @FormUrlEncoded
    @POST("/android/shenlun/jams/{jamId}/exercise/submit")
    Observable<Response<Void>> submitJamExercise(@Path("jamId") long jamId, @Field("status") int status);

    /**
     * As in getJamPaperSolution, the version is part of the path, so each jam version has a
     * distinct URL.
     */
    @GET("/android/{tiCourse}/jams/cdn/{jamId}/v3/{jamVersion}")
    Observable<Response<Jam>> getJam(@Path("tiCourse") String course, @Path("jamId") long jamId, @Path("jamVersion") long jamVersion);

    /**
     * Returns TiRsp rather than a Response, so a non-2xx reply arrives as an Observable error
     * instead of a status for the caller to read.
     */
    @GET("/android/{tiCourse}/jams/{jamId}/userAnswers")
    Observable<TiRsp<List<UserAnswer>>> getJamAnswers(@Path("tiCourse") String course, @Path("jamId") long jamId);

    /**
     * The fixed format=ubb query written into the path goes out with every request. This overload
     * adds the course segment, which the one-argument getQuestion does not take.
     */
    @GET("/android/{tiCourse}/solution/questions/{questionId}?format=ubb")
    Observable<PaperSolution> getQuestion(@Path("tiCourse") String course, @Path("questionId") long questionId);

    /**
     * Course-generic counterpart of incrJamAnswers, keyed by exercise id; the caller again
     * supplies the raw RequestBody.
     */
    @POST("/android/{tiCourse}/async/exercises/{exerciseId}/incr")
    Observable<Response<Void>> incrAnswers(@Path("tiCourse") String course, @Path("exerciseId") long exerciseId, @Body RequestBody requestBody);

    /**
     * Sends two form fields in parameter order; for example, status 1 and payRule 0 give
     * status=1&payRule=0.
     */
    @FormUrlEncoded
    @POST("/android/{tiCourse}/async/exercises/{exerciseId}/submit")
    Observable<Response<Void>> submitExercise(@Path("tiCourse") String course, @Path("exerciseId") long exerciseId, @Field("status") int status, @Field("payRule") int payRule);

    /**
     * Returns the same report type as getJamReport, but is addressed by exercise id instead of jam
     * id.
     */
    @GET("/android/{tiCourse}/exercises/{exerciseId}/report/v2")
    Observable<Response<ShenlunExerciseReport>> getReport(@Path("tiCourse") String course, @Path("exerciseId") long exerciseId);

    /**
     * width and height go as query values next to the exercise id; getManualReport takes the same
     * pair.
     */
    @GET("/android/shenlun/exercises/vip-coach/{exerciseId}/userAnswer")
    Observable<List<ManualUserAnswer>> getManualUserAnswers(@Path("exerciseId") long exerciseId,
                                                         @Query("width") int width,
                                                         @Query("height") int height);

    /**
     * Posts one answer in a ManualUserAnswerRequest body and gets back a ManualUserAnswer. A
     * non-2xx status comes as an Observable error.
     */
    @POST("/android/shenlun/exercises/vip-coach/{exerciseId}/incr")
    Observable<ManualUserAnswer> incrManualAnswer(@Path("exerciseId") long exerciseId,
                                             @Body ManualUserAnswerRequest answerRequest);

    /**
     * In this multipart upload the image part goes as the caller built it, and the three ids
     * travel as separate named parts.
     */
    @Multipart
    @POST("/android/shenlun/exercises/vip-coach/image")
    Observable<ManualUploadImageResult> uploadImage(@Part MultipartBody.Part image,
                                                 @Part("exerciseId") long exerciseId,
                                                 @Part("sheetId") long sheetId,
                                                 @Part("questionId") long questionId);

    /**
     * Unlike getManualReport, this takes a course segment and no width or height.
     */
    @GET("/android/{tiCourse}/exercises/{exerciseId}/manual-rule/report")
    Observable<PrimeManualExerciseReport> getPrimeManualReport(@Path("tiCourse") String course,
                                                            @Path("exerciseId") long exerciseId);

    @GET("/android/shenlun/exercises/{exerciseId}/manual/report")
    Observable<ManualExerciseReport> getManualReport(@Path("exerciseId") long exerciseId,
                                                  @Query("width") int width,
                                                  @Query("height") int height);
}
