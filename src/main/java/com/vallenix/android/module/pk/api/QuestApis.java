/*
 * Declares the quest endpoints: index state, bonus and quest history, bonus rules, exercise
 * report, rankings, refund reminders and two share callbacks, each keyed by a course prefix in the
 * path. getInstance passes RetrofitFactory.getInstance(1) whatever CourseConfig.getTiCourse()
 * returns as the base, and callers still supply the prefix on every call. Every path starts with
 * /android/, so it resolves from the host root, not from a path inside that base.
 */
package com.vallenix.android.module.pk.api;

import com.vallenix.android.module.pk.activity.result.ExerciseReport;
import com.vallenix.android.module.pk.quest.history.Bonus;
import com.vallenix.android.module.pk.quest.history.QuestHistory;
import com.vallenix.android.module.pk.quest.home.BonusRule;
import com.vallenix.android.module.pk.quest.home.QuestState;
import com.vallenix.android.module.pk.quest.rank.QuestRank;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface QuestApis {

    @GET("/android/{coursePrefix}/quest/queryIndexState")
    Observable<QuestState> getUserQuest(@Path("coursePrefix") String coursePrefix,
                                     @Query("productId") int productId);

    /**
     * Paged by offset and limit, e.g. offset 20 with limit 10 asks for items 21 to 30.
     */
    @GET("/android/{coursePrefix}/quest/getBonusHistory")
    Observable<List<Bonus>> getBonusHistory(@Path("coursePrefix") String coursePrefix,
                                         @Query("offset") int offset,
                                         @Query("limit") int limit);

    @GET("/android/{coursePrefix}/quest/bonusDetail")
    Observable<BonusRule> getBonusRule(@Path("coursePrefix") String coursePrefix);

    /**
     * Paged by a cursor instead of an offset; the goodsPrefix argument fills the coursePrefix path
     * slot.
     */
    @GET("/android/{coursePrefix}/quest/getQuestHistory")
    Observable<QuestHistory> getQuestHistory(@Path("coursePrefix") String goodsPrefix, @Query("cursor") int cursor, @Query("limit") int limit);

    @GET("/android/{coursePrefix}/exercises/{exerciseId}/report/v2")
    Observable<ExerciseReport> getExerciseReport(@Path("coursePrefix") String coursePrefix,
                                              @Path("exerciseId") int exerciseId,
                                              @Query("paramToken") String paramToken);


    @GET("/android/{coursePrefix}/quest/getRank")
    Observable<QuestRank> getQuestRank(@Path("coursePrefix") String coursePrefix,
                                    @Query("type") int rankType);

    /**
     * refundType and day select which reminder is returned; the result is the nested
     * QuestRefundReminder type.
     */
    @GET("/android/{coursePrefix}/quest/shareBonus")
    Observable<QuestState.QuestRefundReminder> getQuestRefundReminder(@Path("coursePrefix") String coursePrefix, @Query("refundType") int refundType, @Query("day") int day);

    /**
     * The two reportShare overloads hit different endpoints: this one reports an index-state share
     * by product, the next one a refund share by type and day.
     */
    @POST("/android/{coursePrefix}/quest/shareIndexStateCallBack")
    Observable<Boolean> reportShare(@Path("coursePrefix") String coursePrefix,
                                 @Query("productId") int productId);

    @POST("/android/{coursePrefix}/quest/shareRefundCallBack")
    Observable<Boolean> reportShare(@Path("coursePrefix") String coursePrefix,
                                 @Query("refundType") int refundType,
                                 @Query("day") int day);


    /**
     * Unlike the fixed-host APIs in this package set, the factory is fetched with an argument and
     * the base comes from CourseConfig.
     */
    static QuestApis getInstance() {
        return RetrofitFactory.getInstance(1).create(CourseConfig.getTiCourse(), QuestApis.class);
    }
}
