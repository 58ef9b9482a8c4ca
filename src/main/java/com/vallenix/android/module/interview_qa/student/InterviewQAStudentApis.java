/*
 * Retrofit endpoints for the student side of the mock-interview Q&A: the teacher list, paged
 * exercise and remark-history lists, exercise detail, an upload sign and upload-result report for
 * an answer, the end time of an answer, applying for a remark or spending a privilege, and reading
 * or submitting an evaluation. The interface builds no service itself. Its static helpers only
 * produce URL strings, and the relative paths below need a base URL that ends in a slash, such as
 * the one from getHostUrl.
 */
package com.vallenix.android.module.interview_qa.student;

import com.vallenix.android.module.interview_qa.student.answer_upload.UploadSign;
import com.vallenix.android.module.interview_qa.data.ExerciseDetail;
import com.vallenix.android.module.interview_qa.data.VideoUploadReportData;
import com.vallenix.android.module.interview_qa.student.evaluation.ScoreInfo;
import com.vallenix.android.module.interview_qa.student.homework.InterviewQAHomework;
import com.vallenix.android.module.interview_qa.student.teacherList.TeacherMeta;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.ApiHost;
import io.reactivex.Observable;

public interface InterviewQAStudentApis {
    /**
     * Appends the trailing slash Retrofit needs on a base URL, so relative paths such as
     * simulate_interviews/... are added after the last segment instead of replacing it.
     */
    static String getHostUrl(String param) {
        return String.format("%s/", ApiHost.buildUrl(param));
    }

    static String getRootUrl() {
        return String.format("%s/", ApiHost.getSiteUrl());
    }

    /**
     * Builds a thumbnail URL with a fixed size of 160 by 160, and imagePath is inserted unencoded,
     * so "a/b.jpg" yields "<image host>/api/images/a/b.jpg?width=160&height=160".
     */
    static String getImageUrl(String imagePath) {
        return String.format("%s/api/images/%s?width=%d&height=%d", ApiHost.getImageHost(), imagePath, 160, 160);
    }

    @GET("simulate_interviews/my_qa_teachers")
    Observable<BaseRsp<List<TeacherMeta>>> qaTeacherList();

    /**
     * start is the offset and len the page size, both sent as query parameters; remarkHistoryList
     * pages the same way.
     */
    @GET("simulate_interviews/my_exercises")
    Observable<BaseRsp<List<InterviewQAHomework>>> interviewExerciseList(@Query("start") int start,
                                                                @Query("len") int len);

    @GET("simulate_interviews/exercise_detail")
    Observable<BaseRsp<ExerciseDetail>> exerciseDetail(@Query("exercise_id") long exerciseId);

    @GET("simulate_interviews/question_answer_upload_sign")
    Observable<BaseRsp<UploadSign>> uploadSign(@Query("exercise_id") long exerciseId,
                                            @Query("question_id") long questionId);

    /**
     * Form-encoded report for one question's upload; the overload at the end of the interface
     * posts a JSON body to a different path instead.
     */
    @FormUrlEncoded
    @POST("simulate_interviews/submit_question_answer_upload_result")
    Observable<BaseRsp<String>> reportUploadResult(@Field("exercise_id") long exerciseId,
                                                @Field("question_id") long questionId,
                                                @Field("upload_media_id") String mediaId,
                                                @Field("result") int result);

    /**
     * Sends both a relative and an absolute time for the end of answering, in whatever units the
     * caller supplies.
     */
    @FormUrlEncoded
    @POST("simulate_interviews/end_answer_question")
    Observable<BaseRsp<String>> questionAnswer(@Field("exercise_id") long exerciseId,
                                            @Field("question_id") long questionId,
                                            @Field("relative_time") long relativetime,
                                            @Field("absolute_time") long absoluteTime);

    @FormUrlEncoded
    @POST("interview_remark/apply_exercise_remark")
    Observable<BaseRsp<Boolean>> applyRemark(@Field("exercise_id") long exerciseId);

    @FormUrlEncoded
    @POST("interview_remark/apply_exercise_privilege")
    Observable<BaseRsp<Boolean>> consumePrivilege(@Field("exercise_id") long exerciseId);

    @GET("simulate_interviews/my_remark_exercises")
    Observable<BaseRsp<List<InterviewQAHomework>>> remarkHistoryList(@Query("start") int start,
                                                            @Query("len") int len);

    @GET("simulate_interviews/exercise_correction_comment")
    Observable<BaseRsp<ScoreInfo>> getEvaluation(@Query("exercise_id") long exerciseId);

    @FormUrlEncoded
    @POST("simulate_interviews/exercise_correction_comment")
    Observable<BaseRsp<Boolean>> submitEvaluation(@Field("exercise_id") long exerciseId,
                                               @Field("score") int score,
                                               @Field("comment") String comment);

    @POST("simulate_interviews/save_media_result")
    Observable<BaseRsp<String>> reportUploadResult(@Body VideoUploadReportData reportData);
}
