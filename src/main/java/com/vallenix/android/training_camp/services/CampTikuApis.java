/*
 * Declares the Retrofit endpoints of the extreme training camp on the tiku host: home status,
 * directory, questionnaire, hints, progress, report, share, tasks, rank, name, egg, check-in,
 * exercise info and notes. It also builds image URLs by string formatting on the same base URL.
 * Responses here are bare model types, not wrapped in BaseRsp as in the Ke and Hera interfaces.
 * Every path starts with a slash, so Retrofit drops any path part of the base URL, while
 * getImageUrl and getImageDirUrl keep it because they just join strings.
 */
package com.vallenix.android.training_camp.services;

import com.vallenix.android.training_camp.checkin.CheckInData;
import com.vallenix.android.training_camp.checkin.CheckInResult;
import com.vallenix.android.training_camp.checkin.CheckInStatus;
import com.vallenix.android.training_camp.dialog.CampInfoSummary;
import com.vallenix.android.training_camp.home.CampCapacityChange;
import com.vallenix.android.training_camp.home.CampEggContent;
import com.vallenix.android.training_camp.home.CampExercise;
import com.vallenix.android.training_camp.home.CampHint;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.home.CampRankInfo;
import com.vallenix.android.training_camp.home.questionnaire.Questionnaire;
import com.vallenix.android.training_camp.summary.CampForecastChangedReason;
import com.vallenix.android.training_camp.summary.CampSummary;
import com.vallenix.android.training_camp.summary.CampSummaryUtils;
import com.vallenix.android.training_camp.summary.TrampNameBean;
import com.vallenix.android.training_camp.summary.note.CampNote;
import com.vallenix.android.training_camp.task.TaskCombineData;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface CampTikuApis {

    /**
     * Shared with CampHellTikuApis.create, so both interfaces always use the base URL that
     * CourseConfig reports.
     */
    static String getTikuBaseUrl() {
        return CourseConfig.getTikuBaseUrl();
    }
    /**
     * Builds the client with the same factory argument that CampHellTikuApis uses.
     */
    static CampTikuApis create() {
        return RetrofitFactory.create(1)
                .create(CampTikuApis.getTikuBaseUrl(), CampTikuApis.class);
    }

    /**
     * Joins the parts with "/android/" and "/users/images/"; for example tiCourse "abc" and
     * objectName "x.png" give base + "/android/abc/users/images/x.png". The locale has no effect
     * on plain %s strings.
     */
    static String getImageUrl(String tiCourse, String objectName) {
        return String.format(Locale.getDefault(),"%s/android/%s/users/images/%s",getTikuBaseUrl(),tiCourse,objectName);
    }
    /**
     * Gives the same text as getImageUrl up to the last slash, so getImageUrl equals this value
     * plus "/" plus objectName.
     */
    static String getImageDirUrl(String tiCourse) {
        return String.format(Locale.getDefault(),"%s/android/%s/users/images",getTikuBaseUrl(),tiCourse);
    }

    /**
     * Here the first path segment is named tiCourse rather than coursePrefix, though it sits in
     * the same position.
     */
    @GET("/android/{tiCourse}/exercises/{exerciseId}/forecastReason")
    Observable<CampForecastChangedReason> getCampForecastChangedReason(
            @Path("tiCourse")
            String tiCourse,
            @Path("exerciseId")
            long exerciseId
    );

    /**
     * Returns the list itself rather than a wrapper object.
     */
    @GET("/android/{coursePrefix}/extreme/capacityTransform")
    Observable<List<CampCapacityChange>> getCampCapacityTransform(
            @Path("coursePrefix")
            String coursePrefix,
            @Query("productId")
            int productId
    );

    //获取自己的训练营首页信息
    @GET("/android/{coursePrefix}/extreme/home")
    Observable<CampHomeStatus> getCampHomeStatus(
            @Path("coursePrefix")
            String coursePrefix,
            @Query("productId")
            int productId
    );

    /**
     * Reads the camp directory for one product, with productId as a query value.
     */
    @GET("/android/{tiCourse}/extreme/directory")
    Observable<CampInfoSummary> getCampInfoSummary(
            @Path("tiCourse")
            String tiCourse,
            @Query("productId")
            int productId
    );

    /**
     * Loads the questionnaire for one product and extreme id, both sent as query values.
     */
    @GET("/android/{tiCourse}/extreme/questionnaire")
    Observable<Questionnaire> getQuestionnaire(
            @Path("tiCourse")
            String tiCourse,
            @Query("productId")
            int productId,
            @Query("extremeId")
            long extremeId
    );

    //提交问卷结果
    @POST("/android/{tiCourse}/extreme/questionnaireOptions")
    Observable<List<CampExercise.SubExercise>> submitQuestionnaire(
            @Path("tiCourse")
            String tiCourse,
            @Query("productId")
            int productId,
            @Query("extremeId")
            long extremeId,
            @Query("optionIds")
            String optionIds
    );

    /**
     * Same parameters as the hell variant's hint call, at the path without "/hell".
     */
    @GET("/android/{coursePrefix}/extreme/wenan")
    Observable<CampHint> getCampExerciseHint(
            @Path("coursePrefix")
            String coursePrefix,
            @Query("productId")
            int productId,
            @Query("exerciseId")
            long exerciseId,
            @Query("type")
            int type
    );

    /**
     * productId and exerciseId go in the path while step goes in the query; the response body is
     * typed Void.
     */
    @POST("/android/{coursePrefix}/extreme/{productId}/{exerciseId}/updateProgress")
    Observable<Void> updateStep(
            @Path("coursePrefix")
            String coursePrefix,
            @Path("productId")
            int productId,
            @Path("exerciseId")
            long exerciseId,
            @Query("step")
            int step
    );

    //查看通关报告
    @GET("/android/{coursePrefix}/extreme/{productId}/{exerciseId}/report")
    Observable<CampSummary> getCampSummary(
            @Path("coursePrefix")
            String coursePrefix,
            @Path("productId")
            int productId,
            @Path("exerciseId")
            long exerciseId
    );

    /**
     * Differs from the hell variant's reportShare by adding achieveId as a query value and having
     * no "/hell/reward" segment.
     */
    @POST("/android/{coursePrefix}/extreme/{productId}/shareStatus")
    Observable<Void> reportShareTask(
            @Path("coursePrefix")
            String coursePrefix,
            @Path("productId")
            int productId,
            @Query("achieveId")
            int achieveId
    );

    //查询任务进度
    @GET("/android/{coursePrefix}/extreme/{productId}/extremeTask")
    Observable<TaskCombineData> getTaskStatus(
            @Path("coursePrefix")
            String coursePrefix,
            @Path("productId")
            int productId,
            @Query("classId")
            int classId
    );

    //获取在某个班级的排名
    @GET("/android/{coursePrefix}/extreme/{productId}/forecastRank")
    Observable<CampRankInfo> getCampRankInfo(
            @Path("coursePrefix")
            String coursePrefix,
            @Path("productId")
            int productId,
            @Query("classId")
            int classId
    );

    //获取训练营的名字
    @GET("/android/{tiCoursePrefix}/extreme/unique/data")
    Observable<TrampNameBean> getCampName(
            @Path("tiCoursePrefix")
            String tiCoursePrefix
    );

    /**
     * Reads the egg content of one exercise; updateCampEgg below uses the same path values.
     */
    @GET("/android/{coursePrefix}/extreme/{productId}/{exerciseId}/getEgg")
    Observable<CampEggContent> getCampEgg(
            @Path("coursePrefix")
            String coursePrefix,
            @Path("productId")
            int productId,
            @Path("exerciseId")
            long exerciseId
    );

    /**
     * Returns a Call with no body, so the PUT is sent only when the caller executes or enqueues
     * it.
     */
    @PUT("/android/{coursePrefix}/extreme/{productId}/{exerciseId}/updateEgg")
    Call<Void> updateCampEgg(
            @Path("coursePrefix")
            String coursePrefix,
            @Path("productId")
            int productId,
            @Path("exerciseId")
            long exerciseId
    );

    /**
     * Returns the check-in list for one product in the course.
     */
    @GET("/android/{tiCourse}/extreme/checkIn/list")
    Observable<CheckInData> getCheckInData(@Path("tiCourse") String tiCourse,
            @Query("productId") int productId);
    
    /**
     * day and checkInType are sent as query values on the POST; no body is sent.
     */
    @POST("/android/{tiCourse}/extreme/checkIn")
    Observable<CheckInResult> checkIn(@Path("tiCourse") String tiCourse,
                                   @Query("productId") int productId,
                                   @Query("day") int day,
                                   @Query("checkInType") int checkInType);

    //今日打卡状态
    @GET("/android/{tiCourse}/extreme/todayCheckInStatus")
    Observable<CheckInStatus> getTodayCheckInStatus(@Path("tiCourse") String tiCourse,
                                                 @Query("productId") int productId);

    /**
     * Looks up one exercise by id alone, with no productId, unlike most calls here.
     */
    @GET("/android/{coursePrefix}/extreme/exercise/{exerciseId}/info")
    Observable<CampSummaryUtils.ExerciseInfo> getExerciseInfo(@Path("coursePrefix") String coursePrefix,
                                                           @Path("exerciseId") long exerciseId);
    // get note
    @GET("/android/{coursePrefix}/extreme/{productId}/note")
    Observable<CampNote> getNote(@Path("coursePrefix") String coursePrefix,
                              @Path("productId") int productId,
                              @Query("exerciseId") long exerciseId);
    // update note
    @POST("/android/{coursePrefix}/extreme/{productId}/note")
    Observable<CampNote> updateNote(@Path("coursePrefix") String coursePrefix,
                                 @Path("productId") int productId,
                                 @Query("exerciseId") long exerciseId, @Body CampNote note);

}
