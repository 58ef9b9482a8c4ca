/*
 * Declares the Retrofit endpoints of the smart pen service: book lookup, a user's book list,
 * chapters, paged pen points, note pages, page-to-book conversion and point upload. All paths are
 * relative, so they resolve beneath the base URL that create assembles. Most calls return
 * Observables, while the point download and upload return Call objects that the caller must
 * execute or enqueue itself.
 */
package com.vallenix.android.smartpen;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.smartpen.data.Book;
import com.vallenix.android.smartpen.data.Chapter;
import com.vallenix.android.smartpen.data.NotePageInfo;
import com.vallenix.android.smartpen.data.PointItemRsp;
import com.vallenix.android.smartpen.table.FbPointBean;
import com.vallenix.android.smartpen.table.PointServerBean;

import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface SmartpenApi {
    
    /**
     * Appends "/tiku-smart-pen-app/" to the smart pen base URL; the trailing slash is what lets
     * the slash-less paths below resolve under that segment instead of replacing it.
     */
    static SmartpenApi create() {
        return RetrofitFactory.create()
                .create(CourseConfig.getSmartPenBaseUrl()
                        + "/tiku-smart-pen-app/", SmartpenApi.class);
    }
    
    @GET("book/get")
    Observable<BaseRsp<Book>> book(
            @Query("bookId")
            long bookId
    );

    /**
     * Overload of book that finds the book from a page type and page id rather than from its book
     * id.
     */
    @GET("book/get-by-pageid")
    Observable<BaseRsp<Book>> book(
            @Query("pageType")
            int pageType,
            @Query("pageId")
            long pageId
    );
    
    /**
     * Lists the user's books by updateTime, with at most limit items per call.
     */
    @GET("user/book/list-by-time")
    Observable<BaseRsp<List<Book>>> bookList(
            @Query("updateTime")
            long updateTime,
            @Query("limit")
            int limit
    );
    
    @GET("book/chapter/get")
    Observable<BaseRsp<List<Chapter>>> chapterList(
            @Query("bookId")
            long bookId
    );

    /**
     * Pages through one page's points with startIdx and limit, returned as a Call so nothing is
     * sent until it is executed or enqueued.
     */
    @GET("book/point/get-by-page-limit")
    Call<BaseRsp<List<PointServerBean>>> pointList(
            @Query("bookId")
            long bookId,
            @Query("pageNum")
            int pageNum,
            @Query("startIdx")
            long startIdx,
            @Query("limit")
            int limit
    );

    @GET("user/book/page/list")
    Observable<BaseRsp<List<NotePageInfo>>> notePageList(
            @Query("bookId")
            long bookId,
            @Query("startPageNum")
            long startPageNum,
            @Query("limit")
            int limit
    );

    @GET("book/page-num-convert")
    Observable<BaseRsp<Long>> smartpenPageIdToBookId(
            @Query("pageId")
            long pageId,
            @Query("pageType")
            int pageType
    );

    /**
     * Sends the whole collection as one request body, and answers with one PointItemRsp list per
     * call.
     */
    @POST("book/point/v3")
    Call<BaseRsp<List<PointItemRsp>>> appendPoint(
            @Body
            Collection<FbPointBean> pointBeans
    );
}
