/*
 * Declares the Retrofit endpoints of the "hell" variant of the extreme camp: home status, exercise
 * hint, status update, report and share reporting. The home, hint and report calls mirror those in
 * CampTikuApis under an extra "/hell" segment, and CampTikuCommonApis adapts this interface to the
 * same shape as the plain one. Every path starts with a slash, so Retrofit resolves it against the
 * host and drops any path part of the base URL.
 */
package com.vallenix.android.training_camp.services;

import com.vallenix.android.training_camp.home.CampHint;
import com.vallenix.android.training_camp.home.HellCampHomeStatus;
import com.vallenix.android.training_camp.summary.CampSummary;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;

public interface CampHellTikuApis {

    /**
     * Uses the same factory argument and base URL as CampTikuApis.create, so both variants talk to
     * the same host.
     */
    static CampHellTikuApis create() {
        return RetrofitFactory.create(1)
                .create(CampTikuApis.getTikuBaseUrl(), CampHellTikuApis.class);
    }

    //获取自己的训练营首页信息
    @GET("/android/{coursePrefix}/extreme/hell/home")
    Observable<HellCampHomeStatus> getCampHomeStatus(
            @Path("coursePrefix")
            String coursePrefix,
            @Query("productId")
            int productId
    );

    /**
     * Fetches the hint text for one exercise; type is passed through unchanged as a query value.
     */
    @GET("/android/{coursePrefix}/extreme/hell/wenan")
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
     * This path is "/extreme/hellStatus", not under "/extreme/hell/", and the response body is
     * typed Void.
     */
    @POST("/android/{coursePrefix}/extreme/hellStatus")
    Observable<Void> updateCampHellStatus(
            @Path("coursePrefix")
            String coursePrefix,
            @Query("productId")
            int productId,
            @Query("hellStatus")
            int hellStatus
    );

    //查看通关报告
    @GET("/android/{coursePrefix}/extreme/hell/{productId}/{exerciseId}/report")
    Observable<CampSummary> getCampSummary(
            @Path("coursePrefix")
            String coursePrefix,
            @Path("productId")
            int productId,
            @Path("exerciseId")
            long exerciseId
    );

    /**
     * Unlike reportShareTask in CampTikuApis, this share report carries no achieveId and puts
     * productId in the path under "/hell/reward/".
     */
    @POST("/android/{coursePrefix}/extreme/hell/reward/{productId}/shareStatus")
    Observable<Void> reportShare(
            @Path("coursePrefix")
            String coursePrefix,
            @Path("productId")
            int productId
    );
}
