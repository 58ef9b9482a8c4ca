package com.vallenix.android.module.jingpinban.xuanke;

import com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail;
import com.vallenix.android.module.jingpinban.xuanke.home.result.SubmitCheck;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.IntervalChangeRequest;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.IntervalSetRequest;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.LectureInterval;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.ThemeIntervals;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.ThemeSummary;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service of the course selection ("xuanke") of a prime lecture: a selection task's
 * detail, its themes and their time intervals, and reserving, changing and cancelling an interval.
 * Like the app's other prime lecture services its paths sit under {@code /primelecture/android/}
 * on the app's host (the tree holds no other file of these endpoints).
 */
public interface XuankeApi {

    @GET("/primelecture/android/xuanke/detail")
    Observable<BaseRsp<XuankeDetail>> getXuankeDetail(@Query("taskId") long taskId);

    @GET("/primelecture/android/xuanke/submit_check")
    Observable<BaseRsp<SubmitCheck>> submitCheck(@Query("taskId") long taskId);

    @GET("/primelecture/android/xuanke/yuyue_groups")
    Observable<BaseRsp<List<XuankeDetail.YuyueGroup>>> getYuyueGroups(@Query("taskId") long taskId);

    @GET("/primelecture/android/xuanke/cancelable")
    Observable<BaseRsp<Boolean>> checkCancelable(@Query("taskId") long taskId);

    @GET("/primelecture/android/xuanke/theme/summary")
    Observable<BaseRsp<ThemeSummary>> getThemeSummary(@Query("taskId") long taskId, @Query("themeId") long themeId);

    @GET("/primelecture/android/xuanke/theme/intervals")
    Observable<BaseRsp<ThemeIntervals>> getThemeIntervals(@Query("taskId") long taskId, @Query("themeId") long themeId,
                                                          @Query("dayTime") long day);

    @GET("/primelecture/android/xuanke/reservation_theme")
    Observable<BaseRsp<XuankeDetail.Theme>> getReservationTheme(@Query("taskId") long taskId,
                                                                @Query("reservationThemeId") long reservationThemeId);

    @GET("/primelecture/android/xuanke/reservation_theme/interval")
    Observable<BaseRsp<LectureInterval>> getThemeInterval(@Query("taskId") long taskId,
                                                          @Query("reservationThemeId") long reservationThemeId);

    @POST("/primelecture/android/xuanke/interval/set")
    Observable<BaseRsp<Boolean>> setInterval(@Body IntervalSetRequest request);

    @POST("/primelecture/android/xuanke/interval/change")
    Observable<BaseRsp<Boolean>> changeInterval(@Body IntervalChangeRequest request);

    @POST("/primelecture/android/xuanke/interval/cancel")
    Observable<BaseRsp<Boolean>> cancelInterval(@Body IntervalSetRequest request);

    @POST("/primelecture/android/xuanke/submit")
    Observable<BaseRsp<Boolean>> submit(@Query("taskId") long taskId);
}
