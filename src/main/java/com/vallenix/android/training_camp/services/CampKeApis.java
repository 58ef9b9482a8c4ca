/*
 * Declares the Retrofit endpoints on the Ke host for training camps: unlocking a camp, fetching
 * episodes, listing the user's camps, rating a camp and reading sale centers and their product
 * sets. Every response is wrapped in BaseRsp. The host comes from ApiHost through getKePrefix, and
 * getEpisode also takes its own kePrefix path value from the caller.
 */
package com.vallenix.android.training_camp.services;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.training_camp.buy.data.CampSet;
import com.vallenix.android.training_camp.buy.data.ProductSet;
import com.vallenix.android.training_camp.dialog.RateCampDialog;
import com.vallenix.android.training_camp.home.CampItem;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface CampKeApis {

    /**
     * Used as the Retrofit base URL in create; it is read again on each create call.
     */
    static String getKePrefix() {
        return ApiHost.getKePrefix();
    }

    static CampKeApis create() {
        return RetrofitFactory.create().create(getKePrefix(), CampKeApis.class);
    }

    /**
     * Sends both ids as query parameters on a POST with no body, and the result is a Boolean
     * inside BaseRsp.
     */
    @POST("/android/v3/user_shuati/unlock")
    Observable<BaseRsp<Boolean>> unlockCamp(
            @Query("class_type_id")
            int classTypeId,
            @Query("shuati_content_id")
            int shuatiContentId
    );

    /**
     * The caller supplies kePrefix for the path and tiku_ids as a single string; the result is a
     * map of maps keyed by integers down to one Episode.
     */
    @GET("/android/{kePrefix}/v3/episodes/tiku_episodes_with_multi_type")
    Observable<BaseRsp<Map<Integer, Map<Integer, Episode>>>> getEpisode(
            @Path("kePrefix")
            String kePrefix,
            @Query("tiku_prefix")
            String tikuPrefix,
            @Query("tiku_ids")
            String tikuIds,
            @Query("tiku_type")
            int tikuType
    );

    @GET("/android/v3/user_shuati/my")
    Observable<BaseRsp<List<CampItem>>> getUserCamps(
            @Query("tiku_prefix")
            String tikuPrefix
    );

    /**
     * The whole RateReq object is sent as the request body.
     */
    @POST("/android/v3/user_shuati/comment")
    Observable<BaseRsp<Boolean>> rateCamp(
            @Body
            RateCampDialog.RateReq rateReq
    );

    /** The camp sale centers of a course (the older camp buy screen's tabs). */
    @GET("/android/v3/user_shuati/sale_centers")
    Observable<BaseRsp<CampSet.SaleCenters>> getCampProductSets(
            @Query("tiku_prefix")
            String tikuPrefix
    );

    /** The product sets that one sale center sells. */
    @GET("/android/v3/user_shuati/sale_centers/{id}/product_sets")
    Observable<BaseRsp<List<ProductSet>>> getProductSets(
            @Path("id")
            long saleCenterId
    );
}
