/*
 * Declares Retrofit endpoints for study rooms: listing and suggesting places near a coordinate,
 * reading the user's places, place detail and recommended place, listing card goods for a place,
 * and querying the user's remaining minutes and purchased cards there. Every call shares the one
 * base URL built in getInstance.
 */
package com.vallenix.android.module.studyroom.api;

import com.vallenix.android.module.studyroom.home.data.GoodsData;
import com.vallenix.android.module.studyroom.home.data.MySiteInfo;
import com.vallenix.android.module.studyroom.home.data.SiteDetail;
import com.vallenix.android.module.studyroom.sitelist.data.SiteList;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface StudyRoomApi {

    static StudyRoomApi getInstance() {
        // The base URL adds a fixed path with a trailing slash to the shared host. No endpoint
        // path below has a leading slash, so Retrofit resolves each one beneath that path.
        String url = String.format("%s/qrcode-login/android/", ApiHost.getHost());
        return RetrofitFactory.get().create(url, StudyRoomApi.class);
    }

    /**
     * 获取距离选座点列表
     */
    @GET("studyroom/sorted/list_with_goods")
    Observable<BaseRsp<SiteList>> placeList(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude
    );

    @GET("studyroom/suggest_place")
    Observable<BaseRsp<SiteDetail>> suggestPlace(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude
    );

    @GET("studyroom/places_with_items")
    Observable<BaseRsp<MySiteInfo>> mySiteList();

    @GET("place/detail/{id}")
    Observable<BaseRsp<SiteDetail>> placeDetail(
            @Path("id") long placeId
    );

    /**
     * POST that marks the given place id as recommended; the GET below reads the recommendation
     * back as a single Integer.
     */
    @POST("place/recommend/{id}")
    Observable<BaseRsp<String>> setRecommendPlace(
            @Path("id") long placeId
    );

    @GET("place/recommend")
    Observable<BaseRsp<Integer>> recommendPlace();

    @GET("card/time/goods/list")
    Observable<BaseRsp<List<GoodsData.TimesCard>>> goodsTimesCard(
            @Query("place_id") long placeId
    );

    @GET("usertime/goods/list")
    Observable<BaseRsp<List<GoodsData.DurationCard>>> goodsDurationCard(
            @Query("place_id") long placeId
    );

    @GET("card/period/goods/list")
    Observable<BaseRsp<List<GoodsData.PeriodCard>>> goodsPeriodCard(
            @Query("place_id") long placeId
    );

    /**
     * Remaining time at a place comes back as a Long count of minutes, which StudyRoomMyFragment
     * shows with a minute suffix.
     */
    @GET("usertime/query_by_minute")
    Observable<BaseRsp<Long>> theRestMinutesOf(
            @Query("place_id") long placeId
    );

    @GET("card/query/time/list")
    Observable<BaseRsp<List<GoodsData.PurchaseTimesCard>>> purchaseTimesCardOf(
            @Query("place_id") long placeId
    );

    @GET("card/query/period/list")
    Observable<BaseRsp<List<GoodsData.PurchaseCard>>> purchasePeriodCardOf(
            @Query("place_id") long placeId
    );
}
