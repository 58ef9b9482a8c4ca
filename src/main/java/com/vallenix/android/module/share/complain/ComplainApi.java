/*
 * Declares two endpoints on the shared API host for reporting content: one fetches the report tags
 * for a business type, and the other posts a report that carries the business type, target id,
 * tags and payload as query parameters.
 */
package com.vallenix.android.module.share.complain;

import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface ComplainApi {

    static ComplainApi getInstance() {
        return RetrofitFactory.get().create(ApiHost.getHost(), ComplainApi.class);
    }

    @GET("/android/v3/spam/tags")
    Observable<BaseRsp<List<String>>> videoReportTags(
            @Query("biz_type") long bizType
    );

    @POST("/android/v3/spam/report")
    Observable<BaseRsp<Boolean>> videoReport(
            @Query("biz_type") long bizType,
            @Query("biz_id") String bizId,
            @Query("tags") String tags,
            @Query("payload") String payload
    );
}
