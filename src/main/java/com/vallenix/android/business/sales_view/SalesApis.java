/*
 * Declares the Retrofit endpoints for the sales view: content comments, a product description
 * module and its teachers, and listing and choosing pre-assigned teachers. getService builds the
 * implementation against ApiHost.getBaseHost(), which getBaseUrl also exposes on its own. The
 * listings page either with a next_id cursor or with start and len values.
 */
package com.vallenix.android.business.sales_view;

import com.vallenix.android.business.salecenter.data.ProductDescription;
import com.vallenix.android.business.sales_view.group.subpage.select_teacher.SelectRequest;
import com.vallenix.android.business.sales_view.group.subpage.select_teacher.SelectTeacher;
import com.vallenix.android.business.sales_view.group.subpage.select_teacher.SelectTeacherResult;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface SalesApis {

    static String getBaseUrl() {
        return ApiHost.getBaseHost();
    }

    static SalesApis getService() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), SalesApis.class);
    }

    /**
     * The response is parsed straight into SalesCommentRsp, with no BaseRsp wrapper. next_id and
     * len are forwarded unchanged as query values.
     */
    @GET("/android/v3/content_comments")
    Observable<SalesCommentRsp> getComments(@Query("type") int type,
                                         @Query("target_id") int id,
                                         @Query("next_id") int nextId,
                                         @Query("len") int len);

    @GET("/android/v3/product_description/module_detail")
    Observable<BaseRsp<ProductDescription.SaleElementGroup>> getDetail(@Query("module_id") long moduleId);

    /**
     * Takes start and len instead of the next_id value that getComments uses; both are forwarded
     * unchanged as query values.
     */
    @GET("/android/v3/product_description/teachers")
    Observable<BaseRsp<List<SalesElement.TeacherWithTag>>> getTeachers(@Query("module_id") long moduleId,
                                                                    @Query("start") int start,
                                                                    @Query("len") int len);
    /**
     * Lists teachers for content named by both id and content_type. preSelectTeacher is the
     * matching POST: it sends a choice in a SelectRequest body and answers with a
     * SelectTeacherResult.
     */
    @GET("/android/v3/content/pre_assign_teachers")
    Observable<BaseRsp<List<SelectTeacher>>> getPreSelectTeacher(@Query("content_id") long id,
                                                              @Query("content_type") int type,
                                                              @Query("start") int start,
                                                              @Query("len") int len);

    @POST("/android/v3/content/pre_assign_teachers/choose")
    Observable<BaseRsp<SelectTeacherResult>> preSelectTeacher(@Body SelectRequest selectRequest);
}
