/*
 * Declares the Retrofit endpoints for weekly interview coaching: the week home for a tag, one
 * day's interview group, replays, enrolling in a daily interview, and the entry info. Each method
 * returns an RxJava Observable wrapping a BaseRsp, so no request is sent until a caller
 * subscribes. The {keCourse} path segment is filled from the first argument of every method except
 * getInterviewInfo, and the remaining arguments go out as query parameters.
 */
package com.vallenix.android.module.msfd;

import com.vallenix.android.module.msfd.enroll.data.UserDailyInterviewGroup;
import com.vallenix.android.module.msfd.enroll.data.WeeklyInterviewHome;
import com.vallenix.android.module.msfd.home.InterviewInfo;
import com.vallenix.android.module.msfd.home.WeeklyInterviewSummary;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface MsfdApis {
    /**
     * Builds the proxy through RetrofitFactory with the host from ApiHost. Every path below starts
     * with a slash, so Retrofit resolves it from the host root and drops any path part of that
     * base URL.
     */
    static MsfdApis getInstance() {
        return RetrofitFactory.getInstance().create(ApiHost.getHost(), MsfdApis.class);
    }

    /**
     * start_time picks the day inside the weekly interview; the enroll screen passes the start
     * time of the chosen date summary.
     */
    @GET("/android/{keCourse}/v3/interview/weekly/{weeklyInterviewId}/daily_interview/group")
    Observable<BaseRsp<UserDailyInterviewGroup>> dailyInterviewGroup(@Path("keCourse")
                                                                          String keCourse,
                                                                  @Path("weeklyInterviewId")
                                                                          int weeklyInterviewId,
                                                                  @Query("start_time")
                                                                          long startTime);

    /**
     * The enroll screen calls this with -1 on its first load and with a picked tag's id
     * afterwards.
     */
    @GET("/android/{keCourse}/v3/interview/weekly/choose")
    Observable<BaseRsp<WeeklyInterviewHome>> weeklyChoose(@Path("keCourse")
                                                               String keCourse,
                                                       @Query("tag_id")
                                                               int tagId);

    /**
     * Results are paged by the start and len query values.
     */
    @GET("/android/{keCourse}/v3/interview/weekly/replay")
    Observable<BaseRsp<List<WeeklyInterviewSummary>>> getReplays(@Path("keCourse")
                                                                      String keCourse,
                                                              @Query("start")
                                                                      int start,
                                                              @Query("len")
                                                                      int length);

    /**
     * Sent as a POST with no body, with both values in the query string. The enroll screen passes
     * type 1 for a free enrollment and 3 for the other remark-dialog choice, and treats data TRUE
     * as success.
     */
    @POST("/android/{keCourse}/v3/interview//daily/enroll")
    Observable<BaseRsp<Boolean>> enrollInterview(@Path("keCourse")
                                                      String keCourse,
                                              @Query("daily_interview_id")
                                                      long dailyInterviewId,
                                              @Query("type")
                                                      int enrollType);

    @GET("/android/v3/interview/entry")
    Observable<BaseRsp<InterviewInfo>> getInterviewInfo(@Query("tiku_prefix")
                                                             String tikuPrefix,
                                                     @Query("ke_prefix")
                                                             String kePrefix,
                                                     @Query("flag")
                                                             boolean flag);

}
