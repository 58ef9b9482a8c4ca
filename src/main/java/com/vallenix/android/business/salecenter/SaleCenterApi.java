/*
 * Declares the Retrofit endpoints for the sale center: its content list, choosing a content SPU,
 * loading a guide center by id or by biz name, and choosing a customer service. Each endpoint
 * returns an RxJava Observable whose body is wrapped in BaseRsp. Callers obtain an implementation
 * through getService.
 */
package com.vallenix.android.business.salecenter;

import com.vallenix.android.business.salecenter.data.ContentSPUDetail;
import com.vallenix.android.business.salecenter.data.Customer;
import com.vallenix.android.business.salecenter.data.CustomerRequest;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.business.salecenter.data.LabelRequest;
import com.vallenix.android.business.salecenter.data.SaleContent;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface SaleCenterApi {

    /**
     * Builds the implementation from ApiHost.getBaseHost() through the shared RetrofitFactory.
     * Every path here begins with a slash, so Retrofit resolves it from the host root and drops
     * any path segment in the base host.
     */
    static SaleCenterApi getService() {
        String baseUrl = ApiHost.getBaseHost();
        return RetrofitFactory.getInstance().create(baseUrl, SaleCenterApi.class);
    }

    @GET("/android/v3/sale_center/content_details")
    Observable<BaseRsp<List<SaleContent>>> getSaleContents(@Query("sale_center_id") long saleCenterId);

    // 选标签者获取内容详情
    @POST("/android/v3/content_spu/{id}/choose")
    Observable<BaseRsp<ContentSPUDetail>> chooseSPU(@Path("id") long id, @Body LabelRequest labelRequest);

    /**
     * Returns the same type as getGuideCenterByBizName. This one names the center by its id in the
     * path, the other by a biz_name query value, and both send selected_guide_id and tiku_prefix.
     * Retrofit leaves a null tikuPrefix out of the URL rather than sending it.
     */
    @GET("/android/v3/guide_center/{guideCenterId}")
    Observable<BaseRsp<GuideCenter>> getGuideCenter(@Path("guideCenterId") long guideCenterId,
                                                 @Query("selected_guide_id") int selectedGuideId,
                                                 @Query("tiku_prefix") String tikuPrefix);

    @GET("/android/v3/guide_center/by_biz")
    Observable<BaseRsp<GuideCenter>> getGuideCenterByBizName(@Query("biz_name") String bizName,
                                                          @Query("selected_guide_id") int selectedGuideId,
                                                          @Query("tiku_prefix") String tikuPrefix);

    /**
     * Unlike chooseSPU, no id goes in the path; everything the server gets travels in the
     * CustomerRequest body, serialized by the Retrofit converter.
     */
    @POST("/android/v3/customer_service/choose")
    Observable<BaseRsp<Customer>> chooseService(@Body CustomerRequest customerRequest);

}
