/*
 * Declares the jam analysis course service. It covers booking, changing and cancelling a lesson
 * reservation, listing analyses and their lessons, and the online report with its keypoint
 * drill-down. It also creates exercises for a resit paper or a personal sheet. Every response is
 * wrapped in BaseRsp, and create points all paths at one base URL on the course host.
 */
package com.vallenix.android.gwy.mkjxk;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.gwy.mkjxk.data.AnalysisReportHome;
import com.vallenix.android.gwy.mkjxk.data.AnalysisReportKpDetail;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysis;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLesson;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;
import com.vallenix.android.gwy.mkjxk.data.JamPersonalResitPaper;
import com.vallenix.android.gwy.mkjxk.data.ReservationDetail;
import com.vallenix.android.gwy.mkjxk.data.ReservationRequest;
import com.vallenix.android.gwy.mkjxk.data.ReservationTime;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

/**
 * Lesson calls are keyed by a user lesson id, sent as user_lesson_id or
 * user_jam_analysis_lesson_id, while list calls send the course as tiku_prefix. POST calls other
 * than saveReservation and changeReservation carry no body, so their ids travel in the query
 * string or the path. personalResitPapers and personalResitCreateExercise take the same analysis
 * id in the path, and the second adds a jam_sheet_id.
 */
public interface ApiJamAnalysis {
    /**
     * 预约详情
     */
    @GET("jam_analysis/reservation/detail")
    Observable<BaseRsp<ReservationDetail>> reservationDetail(@Query("user_lesson_id") int userJamAnalysisLessonId);

    /**
     * 取消预约
     */
    @POST("jam_analysis/reservation/cancel")
    Observable<BaseRsp<Boolean>> cancelReservation(@Query("user_lesson_id") int lessonId);

    /**
     * 保存预约
     */
    @POST("jam_analysis/reservation/save")
    Observable<BaseRsp<Boolean>> saveReservation(@Body ReservationRequest request);

    /**
     * 修改预约
     */
    @POST("jam_analysis/reservation/change")
    Observable<BaseRsp<Boolean>> changeReservation(@Body ReservationRequest request);

    /**
     * 预约时间
     */
    @GET("jam_analysis/reservation/get_user_valid_times")
    Observable<BaseRsp<List<ReservationTime>>> reservationTimes(@Query("user_lesson_id") int userJamAnalysisLessonId,
                                                             @Query("day_time") long dayTime,
                                                             @Query("len") int len);

    /**
     * 查询套题解析列表
     *
     */
    @GET("jam_analysis/list")
    Observable<BaseRsp<List<JamAnalysis>>> jamAnalysisList(@Query("tiku_prefix") String tiCourse);

    /**
     * 查询套题解析课下讲列表
     *
     */
    @GET("jam_analysis/lessons")
    Observable<BaseRsp<List<JamAnalysisLesson>>> jamAnalysisLessons(@Query("jam_analysis_id") int jamId,
            @Query("tiku_prefix") String tiCourse);

    /**
     * 查询套题解析课下讲详情
     *
     */
    @GET("jam_analysis/lesson/detail")
    Observable<BaseRsp<JamAnalysisLessonDetail>> jamAnalysisLessonDetail(@Query("user_jam_analysis_lesson_id") int userLessonId);

    /**
     * 在线测评入口
     *
     */
    @GET("jam_analysis/online_report/entry")
    Observable<BaseRsp<List<AnalysisReportHome>>> onlineReportHome(@Query("user_lesson_id") int userLessonId);

    /**
     * 在线测评知识点子页
     *
     */
    @GET("jam_analysis/online_report/detail")
    Observable<BaseRsp<AnalysisReportKpDetail>> onlineReportKeyPointDetail(@Query("user_lesson_id") int userLessonId,
            @Query("keypoint_level1_id") int keypointLevel1Id,
            @Query("keypoint_level2_id") int keypointLevel2Id);

    /**
     * 套题重做 - exercise信息
     */
    @GET("jam_analysis/{id}/exercise_info")
    Observable<BaseRsp<JamAnalysisLessonDetail.JamExercise>> resitExerciseInfo(@Path("id") long jamResitPaperId,
            @Query("exercise_id") long exerciseId);

    /**
     * 套题重做 - 创建exercise
     */
    @POST("jam_analysis/resit/create_exercise")
    Observable<BaseRsp<JamAnalysisLessonDetail.Exercise>> resitCreateExercise(@Query("jam_resit_paper_id") int jamResitPaperId);

    /**
     * 定制模考 - 定制模考
     */
    @GET("jam_analysis/{id}/sheets")
    Observable<BaseRsp<List<JamPersonalResitPaper>>> personalResitPapers(@Path("id") int jamAnalysisId);

    /**
     * 定制模考 - 创建exercise
     */
    @POST("jam_analysis/{id}/create_exercise")
    Observable<BaseRsp<JamAnalysisLessonDetail.JamExercise>> personalResitCreateExercise(@Path("id") int jamAnalysisId,
            @Query("jam_sheet_id") int jamResitId);

    static ApiJamAnalysis create() {
        // The test flag is read on each create call, and UrlScheme supplies the scheme prefix.
        String baseUrl = UrlScheme.getPrefix() + (FbAppConfig.getInstance().isTestEnvironment() ? "course-test.example" : "course.example");
        // The paths have no leading slash, so they are appended after the final slash, e.g.
        // jam_analysis/list ends up as /jamanalysis/android/jam_analysis/list on the chosen host.
        return RetrofitFactory.getInstance().create(baseUrl + "/jamanalysis/android/", ApiJamAnalysis.class);
    }
}
