/*
 * Declares the Retrofit endpoints for one-to-one tutoring: content sets and time tables for
 * booking, reservations and their reports, system lectures with their reports and comments,
 * quotas, subject sets and teacher info. Each method returns an RxJava Observable of BaseRsp.
 * Reads are GETs with query parameters. The two writes, saving a lecture comment and reserving a
 * lesson against quota, POST a request body. Unlike the question services, the host comes from
 * ApiHost rather than from a test-environment switch.
 */
package com.vallenix.android.one_to_one;

import com.vallenix.android.one_to_one.detail.reservation.ReservationDetail;
import com.vallenix.android.one_to_one.home.ReservationSummary;
import com.vallenix.android.one_to_one.home.SubjectReport;
import com.vallenix.android.one_to_one.home.SubjectSet;
import com.vallenix.android.one_to_one.lecture.detail.PlanItemDetail;
import com.vallenix.android.one_to_one.lecture.detail.SystemLecture;
import com.vallenix.android.one_to_one.lecture.evaluate.One2OneLectureEvaluate;
import com.vallenix.android.one_to_one.lecture.evaluate.One2OneLectureEvaluateRequest;
import com.vallenix.android.one_to_one.lecture.planintro.RecommendPlanDetail;
import com.vallenix.android.one_to_one.lecture.report.data.O2OLectureReport;
import com.vallenix.android.one_to_one.quota.MyQuota;
import com.vallenix.android.one_to_one.quota.SubjectQuota;
import com.vallenix.android.one_to_one.quota.TotalQuota;
import com.vallenix.android.one_to_one.reservation.data.O2OContentSets;
import com.vallenix.android.one_to_one.reservation.data.O2OProductRequest;
import com.vallenix.android.one_to_one.reservation.data.O2OTeacherInfo;
import com.vallenix.android.one_to_one.reservation.data.O2OTimeTable;
import com.vallenix.android.one_to_one.reservation.data.SubjectExperienceContents;
import com.vallenix.android.module.pay.contentset.ContentProductInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface One2OneKeApis {

    /**
     * The host is read from ApiHost each time createApi builds a service.
     */
    static String getBaseUrl() {
        return ApiHost.getHost();
    }

    static One2OneKeApis createApi() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), One2OneKeApis.class);
    }

    /**
     * Only delegates to createApi and stores nothing, so each call goes through RetrofitFactory
     * again.
     */
    static One2OneKeApis getInstance() {
        return createApi();
    }

    /** The one-to-one content sets on sale for a course (the reservation home's tabs). */
    @GET("/android/v3/one2one/reservation_contents/content_sets")
    Observable<BaseRsp<O2OContentSets>> getContentSets(@Query("tiku_prefix") String tikuPrefix);

    /** The system lectures' content sets for a course, with the renewal of a teacher (0: none). */
    @GET("/android/v3/one2one/lecture_contents/content_sets")
    Observable<BaseRsp<O2OContentSets>> getLectureContentSets(@Query("tiku_prefix") String tikuPrefix,
                                                             @Query("teacher_id") long teacherId);

    /**
     * user_lecture_id is the same int key used by getReport and getComment further down.
     */
    @GET("/android/v3/one2one/user/lectures/detail_v2")
    Observable<BaseRsp<SystemLecture>> getMySystemLecture(@Query("user_lecture_id") int userLectureId);

    @GET("/android/v3/one2one/user_reservations/detail_v2")
    Observable<BaseRsp<ReservationDetail>> getReservationDetail(@Query("reservation_id") long reservationId);

    /**
     * Both ids are sent as separate query parameters on one request.
     */
    @GET("/android/v3/one2one/recommend_plans/detail")
    Observable<BaseRsp<RecommendPlanDetail>> getRecommendPlanDetail(
            @Query("recommend_plan_id") int recommendPlanId,
            @Query("reservation_id") int reservationId);

    @GET("/android/v3/one2one/user_reservations/report_summary")
    Observable<BaseRsp<ReservationSummary>> getReservationSummary(@Query("reservation_id") long reservationId);

    @GET("/android/v3/one2one/recommend_plans/task_detail")
    Observable<BaseRsp<PlanItemDetail>> getRecommendPlanTaskDetail(
            @Query("recommend_plan_id") int recommendPlanId,
            @Query("task_id") int taskId);

    @GET("/android/v3/one2one/user/lectures/reservation_detail")
    Observable<BaseRsp<PlanItemDetail>> getPlanItemDetail(
            @Query("user_lecture_id") int userLectureId,
            @Query("reservation_id") int reservationId);

    @GET("/android/v3/one2one/reservation_contents/time_table_contents")
    Observable<BaseRsp<O2OTimeTable>> getSubjectTimeTable(@QueryMap Map<String, String> param);

    /**
     * Takes the same map form as getSubjectTimeTable but calls the teacher-specific path.
     */
    @GET("/android/v3/one2one/reservation_contents/teacher_time_table_contents")
    Observable<BaseRsp<O2OTimeTable>> getTeacherTimeTable(@QueryMap Map<String, String> param);

    @GET("/android/v3/one2one/teachers")
    Observable<BaseRsp<O2OTeacherInfo>> getTeacherInfo(@Query("teacher_id") long teacherId);

    @GET("/android/v3/one2one/reservation/get_subject_experience_contents")
    Observable<BaseRsp<SubjectExperienceContents>> getSubjectExperienceContents(@Query("subject_id") long subjectId);

    /**
     * The Java parameter name does not matter to the request; only the "tiku_prefix" key in the
     * annotation reaches the URL.
     */
    @GET("/android/v3/one2one/user/my_total_quota")
    Observable<BaseRsp<TotalQuota>> getTotalQuota(@Query("tiku_prefix") String tiku_prefix);

    @GET("/android/v3/one2one/user/my_quotas")
    Observable<BaseRsp<MyQuota>> getMyQuota(@Query("tiku_prefix") String tiku_prefix);

    @GET("/android/v3/one2one/user/my_subject_quota")
    Observable<BaseRsp<SubjectQuota>> getSubjectQuota(@Query("subject_id") long subjectId);

    @GET("/android/v3/one2one/user/subject_set_report")
    Observable<BaseRsp<SubjectReport>> getSubjectReport(@Query("tiku_prefix") String tikuPrefix,
                                                     @Query("subject_set_id") int subjectSetId);

    /**
     * start and len are passed through unchanged. For example, start 20 and len 20 send
     * start=20&len=20 beside the tiku_prefix.
     */
    @GET("/android/v3/one2one/user_reservations/list")
    Observable<BaseRsp<List<ReservationSummary>>> getReservations(@Query("tiku_prefix") String tiku_prefix,
                                                               @Query("start") int start, @Query("len") int len);

    @GET("/android/v3/one2one/user/subject_sets")
    Observable<BaseRsp<SubjectSet>> getSubjectSet(@Query("tiku_prefix") String tiku_prefix);

    @GET("/android/v3/one2one/user/lectures/report")
    Observable<BaseRsp<O2OLectureReport>> getReport(@Query("user_lecture_id") int userLectureId);

    @GET("/android/v3/one2one/user/lectures/get_comment")
    Observable<BaseRsp<One2OneLectureEvaluate>> getComment(@Query("user_lecture_id") int userLectureId);

    /**
     * The evaluation request is serialized as the body, and success comes back as a Boolean inside
     * BaseRsp.
     */
    @POST("/android/v3/one2one/user/lectures/save_comment")
    Observable<BaseRsp<Boolean>> saveComment(@Body One2OneLectureEvaluateRequest evaluateRequest);

    /**
     * Returns a download URL as a String inside BaseRsp, not the document itself.
     */
    @GET("/android/v3/one2one/user_reservations/additional_document/download_url")
    Observable<BaseRsp<String>> getDocumentUrl(@Query("id") int id);

    /**
     * Books a lesson by posting an O2OProductRequest body, and answers with a ContentProductInfo.
     */
    @POST("/android/v3/one2one/reservation_contents/reserve_lesson_with_quota")
    Observable<BaseRsp<ContentProductInfo>> reserveLesson(@Body O2OProductRequest request);
}
