/*
 * Retrofit endpoints for the teacher side of mock-interview correction: paged lists of pending and
 * finished corrections and remark corrections, correction detail, upload signs for media and
 * images, saving the images, audio, text and inner score for a question, publishing, and reading
 * or changing the teacher's assignment status and limit. getServerUrl picks the server from
 * FbAppConfig, getAndroidUrl adds the android and app-version segments, and createApis binds the
 * interface to that URL through RetrofitFactory. FbAppConfig is read each time createApis runs, so
 * the server type and version in effect at that call are the ones used.
 */
package com.vallenix.android.module.interview_qa.teacher;

import com.vallenix.android.module.interview_qa.student.answer_upload.UploadSign;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.interview_qa.data.ExerciseDetail;
import com.vallenix.android.module.interview_qa.data.InterviewQAUploadImageSign;
import com.vallenix.android.module.interview_qa.data.VideoUploadReportData;
import com.vallenix.android.module.interview_qa.data.dianping.WorkStatusInfo;
import com.vallenix.android.module.interview_qa.teacher.comment.ExerciseUserComment;
import com.vallenix.android.module.interview_qa.teacher.exerciseToCorrect.InterviewQAExerciseToCorrect;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.ApiHost;
import unnamed.UrlScheme;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface InterviewQATeacherApis {

    /**
     * As an interface field it is implicitly public static final, so it is built once when the
     * interface is initialized, using the scheme UrlScheme returns at that moment.
     */
    String apiUrl = UrlScheme.getScheme() + "api.service.example/oa";
    static String getServerUrl() {
        // The DEV server type returns a fixed http test host and ignores UrlScheme, and every
        // other type uses apiUrl.
        if (FbAppConfig.getInstance().getServerType() == FbAppConfig.ServerType.DEV) {
            return "http://api.service-test.example/oa";
        }
        return apiUrl;
    }

    static String getAndroidUrl() {
        // Ends with a slash so the relative paths below append to it; for a version v the result
        // is getServerUrl() followed by "/android/v/".
        return String.format("%s/android/%s/", getServerUrl(), FbAppConfig.getInstance().getVersion());
    }

    static InterviewQATeacherApis createApis() {
        return RetrofitFactory.getInstance().create(getAndroidUrl(), InterviewQATeacherApis.class);
    }

    @GET("simulate_interviews/my_corrections")
    Observable<BaseRsp<List<InterviewQAExerciseToCorrect>>> homeworkToCorrectList(@Query("start") int start,
                                                           @Query("len") int len);

    @GET("simulate_interviews/my_finished_corrections")
    Observable<BaseRsp<List<InterviewQAExerciseToCorrect>>> finshedHomeworkToCorrectList(@Query("start") int start,
                                                                  @Query("len") int len);

    @GET("simulate_interviews/correction_detail")
    Observable<BaseRsp<ExerciseDetail>> correctionDetail(@Query("exercise_id") long exerciseId);

    /**
     * notranscode is passed straight through as a query flag, and the returned UploadSign is the
     * same type the student upload flow uses.
     */
    @GET("simulate_interviews/question_correction_media_upload_sign")
    Observable<BaseRsp<UploadSign>> uploadSign(@Query("exercise_id") long exerciseId, @Query("question_id") long questionId,
                                            @Query("notranscode") boolean notranscode);

    /**
     * upload_count tells the server how many image uploads to sign; question_id is an int here
     * while exercise_id stays a long.
     */
    @GET("simulate_interviews/question_correction_image_upload_urls")
    Observable<BaseRsp<List<InterviewQAUploadImageSign>>> imageUploadSign(@Query("exercise_id") long exerciseId, @Query("question_id") int questionId,
                                                            @Query("upload_count") int count);


    /**
     * The resource ids go in one form field as a single string, so joining several ids is left to
     * the caller; saveCorrectionAudio does the same with media upload ids.
     */
    @FormUrlEncoded
    @POST("simulate_interviews/save_question_correction_images")
    Observable<BaseRsp<Boolean>> saveCorrectionImage(@Field("exercise_id") long exerciseId, @Field("question_id") int questionId,
                                                  @Field("image_resource_ids") String image_resource_ids);

    @FormUrlEncoded
    @POST("simulate_interviews/save_question_correction_audio")
    Observable<BaseRsp<Boolean>> saveCorrectionAudio(@Field("exercise_id") long exerciseId, @Field("question_id") int questionId,
                                                  @Field("media_upload_ids") String media_upload_ids);

    @FormUrlEncoded
    @POST("simulate_interviews/save_question_correction_text")
    Observable<BaseRsp<Boolean>> saveCorrectionComment(@Field("exercise_id") long exerciseId, @Field("question_id") int questionId,
                                                     @Field("comment") String comment);

    /**
     * score comes first and is a float, unlike the int score in the student evaluation call.
     */
    @FormUrlEncoded
    @POST("simulate_interviews/save_correction_inner_comment")
    Observable<BaseRsp<Boolean>> saveCorrectionScore(@Field("score") float score, @Field("exercise_id") long exerciseId);

    @FormUrlEncoded
    @POST("simulate_interviews/publish_correction")
    Observable<BaseRsp<Boolean>> publishCorrection(@Field("exercise_id") long exerciseId);

    /**
     * Uses the same path and JSON body as the student interface's reportUploadResult.
     */
    @POST("simulate_interviews/save_media_result")
    Observable<BaseRsp<String>> reportUploadResult(@Body VideoUploadReportData reportData);

    @GET("simulate_interviews/my_remark_corrections")
    Observable<BaseRsp<List<InterviewQAExerciseToCorrect>>> remarkCorrectionList(@Query("start") int start,
                                                          @Query("len") int len);

    @GET("simulate_interviews/my_finished_remark_corrections")
    Observable<BaseRsp<List<InterviewQAExerciseToCorrect>>> finishedRemarkCorrectionList(@Query("start") int start,
                                                                  @Query("len") int len);

    @GET("simulate_interviews/get_comment_detail")
    Observable<BaseRsp<ExerciseUserComment>> commentDetail(@Query("exercise_id") long exerciseId);

    @GET("simulate_interviews/teachers/get_counts")
    Observable<BaseRsp<List<Integer>>> dianpingCountList();

    @GET("simulate_interviews/teachers/get")
    Observable<BaseRsp<WorkStatusInfo>> dianpingWorkStatusInfo();

    /**
     * These status, confirm and limit calls are POSTs that carry their values as URL query
     * parameters rather than a form body.
     */
    @POST("simulate_interviews/teachers/update_apportion_status")
    Observable<BaseRsp<Boolean>> setDianpingWorkStatus(@Query("can_apportion") boolean can_apportion);

    @POST("simulate_interviews/correction/confirm")
    Observable<BaseRsp<Boolean>> dianpingTaskConfirm(@Query("exercise_id") long exerciseId);

    @POST("simulate_interviews/teachers/update_apportion_limit")
    Observable<BaseRsp<Boolean>> setDianpingCount(@Query("limit") int limit);
}
