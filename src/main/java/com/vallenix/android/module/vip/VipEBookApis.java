/*
 * Declares the e-book endpoints: categories, paged lists by category, detail, the user's paid,
 * browsed and favorite shelves, favoriting and recording a view. getApi binds them to the host
 * ApiHost returns at call time. Each method yields an Observable of a BaseRsp wrapper.
 */
package com.vallenix.android.module.vip;

import com.vallenix.android.module.vip.ebook.data.EBookItemBean;
import com.vallenix.android.module.vip.ebook.list.data.CategoryItemBean;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public interface VipEBookApis {

    @GET("/android/v3/ebook/cat_items")
    Observable<BaseRsp<List<CategoryItemBean>>> categoryList();

    /**
     * Paging uses len for page size and a long start. The paid and favorite lists take the same
     * pair, while the browsed list takes none.
     */
    @GET("/android/v3/ebook/list_by_cat")
    Observable<BaseRsp<List<EBookItemBean>>> ebookList(@Query("len") int len , @Query("start") long start, @Query("cat_id") long catID);

    @GET("/android/v3/ebook/detail")
    Observable<BaseRsp<EBookItemBean>> ebookDetail(@Query("id") long id);

    @GET("/android/v3/ebook/user_paid_ebook")
    Observable<BaseRsp<List<EBookItemBean>>> buyEbookBag(@Query("len") int len , @Query("start") long start);

    @GET("/android/v3/ebook/user_browser_ebook")
    Observable<BaseRsp<List<EBookItemBean>>> readEbookBag();

    @GET("/android/v3/ebook/user_favorite_ebooks")
    Observable<BaseRsp<List<EBookItemBean>>> favoriteEbookBag(@Query("len") int len , @Query("start") long start);

    /**
     * The id here is an int, while detail and addViewRecord take a long. Both arguments go in the
     * query string even though this is a POST.
     */
    @POST("/android/v3/ebook/user_favorite_ebook/operate")
    Observable<BaseRsp<Boolean>> favoriteOperate(@Query("ebook_content_id") int id, @Query("operation_type") int type);

    @POST("/android/v3/ebook/update/user_books")
    Observable<BaseRsp<Boolean>> addViewRecord(@Query("id") long id);

    static VipEBookApis getApi() {
        // The host is read on every getApi call instead of being fixed in a constant.
        return RetrofitFactory.getInstance().create(ApiHost.getHostUrl(), VipEBookApis.class);
    }
}
