/*
 * Retrofit interface for the punch-clock activity screens: the calendar, tasks, punching in, news,
 * awards, rankings and share codes. Every call is a GET that carries its ids as query or path
 * parameters. Only other_activity_tasks and award_records put the activity id in the path. Paged
 * lists take start, counted from 0, and len, the page size. So the second page of 20 is start=20,
 * len=20. todaySignShareCode and reportShareCodeCall use a raw BaseRsp, so their data is not
 * typed. The detail endpoint has two forms. punchClockDetailCall returns a Call, which sends
 * nothing until execute or enqueue is called. punchClockDetail returns an Observable, which with
 * the standard Rx adapter sends only when subscribed.
 */
package com.vallenix.android.module.vip.punchclock.common;

import com.vallenix.android.module.vip.punchclock.data.Brief;
import com.vallenix.android.module.vip.punchclock.data.PunchActive;
import com.vallenix.android.module.vip.punchclock.data.PunchAward;
import com.vallenix.android.module.vip.punchclock.data.PunchAwardRecord;
import com.vallenix.android.module.vip.punchclock.data.PunchAwardsReceive;
import com.vallenix.android.module.vip.punchclock.data.PunchCalendar;
import com.vallenix.android.module.vip.punchclock.data.PunchClockDetail;
import com.vallenix.android.module.vip.punchclock.data.PunchRankDetail;
import com.vallenix.android.module.vip.punchclock.data.PunchTask;
import com.vallenix.android.module.vip.punchclock.data.UserAward;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

/**
 * Each method returns a new request object. Callers must subscribe, execute or enqueue it
 * themselves, and repeating that sends the request again.
 */
public interface PunchApis {

    /**
     * The member host gets a trailing "/" and the paths below have no leading slash. Retrofit
     * therefore appends each path to the member host URL, keeping any path it already has, instead
     * of replacing that path.
     */
    static PunchApis createApi() {
        return RetrofitFactory.getInstance().create(ApiHost.getMemberApiUrl() + "/", PunchApis.class);
    }

    /**
     * 打卡日历
     * @param activityId 打卡活动id
     * @param startTime 开始时间
     */
    @GET("user_member_punch_clock/timetable")
    Observable<BaseRsp<List<PunchCalendar>>> punchCalendar(@Query("activity_id") int activityId,
                                                        @Query("start_time") long startTime,
                                                        @Query("end_time") long endTime);

    /**
     * 当前周期的打卡任务
     * @param activityId 打卡活动id
     * @param start 从0开始
     * @param len 每页长度
     */
    @GET("user_member_punch_clock/tasks")
    Observable<BaseRsp<List<PunchTask>>> punchTaskCurrentPeriod(@Query("activity_id") int activityId,
                             @Query("start") int start,
                             @Query("len") int len);

    /**
     * 往期的打卡任务
     * @param activityId 打卡活动id
     * @param start 从0开始
     * @param len 每页长度
     */
    @GET("user_member_punch_clock/{id}/other_activity_tasks")
    Observable<BaseRsp<List<PunchTask>>> punchTaskBeforePeriod(@Path("id") int activityId, @Query("start") int start, @Query("len") int len);



    /**
     * 打卡
     */
    @GET("user_member_punch_clock/punch_clock")
    Observable<BaseRsp<PunchClockDetail.TodayTask>> punchClock(@Query("activity_id") int activityId, @Query("task_id") int taskId);


    /**
     * 今日新闻
     */
    @GET("user_member_punch_clock/get_task_news")
    Observable<BaseRsp<List<Brief>>> newsSummary(@Query("task_id") int taskId);

    /**
     * 当前奖励
     */
    @GET("user_member_punch_clock/awards")
    Observable<BaseRsp<List<PunchAward>>> punchAwards(@Query("activity_id") int activityId, @Query("start") int start,
                                                   @Query("len") int len);

    /**
     * 待领取奖励
     */
    @GET("user_member_punch_clock/can_receive_award")
    Observable<BaseRsp<UserAward>> rewardInfo(@Query("activity_id") int activityId);

    /**
     * 领奖
     * receiverId：领奖记录id
     */
    @GET("user_member_punch_clock/receive_awards")
    Observable<BaseRsp<PunchAwardsReceive> > receiveAward(@Query("activity_id") int activityId, @Query("record_id") int receiverId);

    /**
     * 历史活动
     */
    @GET("user_member_punch_clock/history_activities")
    Observable<BaseRsp<List<PunchActive>>> punchHistoryActiveList(@Query("start") int start, @Query("len") int len);

    /**
     * 奖励发放记录
     */
    @GET("user_member_punch_clock/{id}/award_records")
    Observable<BaseRsp<List<PunchAwardRecord>>> punchAwardRecords(@Path("id") int activityId, @Query("type") int type,
                                                                                            @Query("start") int start,
                                                                                            @Query("len") int len);

    /**
     * 打卡排行详情
     */
    @GET("user_member_punch_clock/ranking_detail")
    Observable<BaseRsp<PunchRankDetail>> punchRankDetail(@Query("activity_id") int activityId, @Query("ranking_id") int rankingId);

    /**
     * 获取分享码
     */
    @GET("user_member_punch_clock/share_code")
    Observable<BaseRsp> todaySignShareCode(@Query("activity_id") int activityId, @Query("task_id") int taskId);


    /**
     * 打卡首页详情
     */
    @GET("user_member_punch_clock/detail")
    Call<BaseRsp<PunchClockDetail>> punchClockDetailCall(@Query("activity_id") int activityId);

    /**
     * 打卡首页详情
     */
    @GET("user_member_punch_clock/detail")
    Observable<BaseRsp<PunchClockDetail>> punchClockDetail(@Query("activity_id") int activityId);

    /**
     * 报名分享提交成绩
     */
    @GET("user_member_punch_clock/report_card_share_code")
    Call<BaseRsp> reportShareCodeCall(@Query("activity_id") int activityId, @Query("task_id") int taskId);

}
