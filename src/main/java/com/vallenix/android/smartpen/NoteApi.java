/*
 * Retrofit service for the smart pen notebook backend. create builds it against the environment's
 * API host. Book, chapter, page-list, book-list and page-number calls return RxJava Observables
 * wrapped in BaseRsp. appendPoint and pointList return plain Calls for the caller to execute.
 * Paged endpoints take a start position and a limit, so callers fetch large lists in pieces.
 */
package com.vallenix.android.smartpen;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.smartpen.data.Book;
import com.vallenix.android.smartpen.data.Chapter;
import com.vallenix.android.smartpen.data.NotePageInfo;
import com.vallenix.android.smartpen.data.PointItemRsp;
import com.vallenix.android.smartpen.data.PointServerBean;
import com.vallenix.android.smartpen.table.FbPointBean;

import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.EnvConfig;
import unnamed.RetrofitHelper;

public interface NoteApi {

    /**
     * The base URL ends with "/" because Retrofit requires it, and the relative paths below
     * resolve under it.
     */
    static NoteApi create() {
        final String url = EnvConfig.getApiHost() + "/tiku-smart-pen-app/";
        return RetrofitHelper.getInstance().create(url, NoteApi.class);
    }

    /**
     * Looks up a book by its own id. The overload below finds a book from a page type and page id
     * instead.
     */
    @GET("book/get")
    Observable<BaseRsp<Book>> book(@Query("bookId") long bookId);

    @GET("book/chapter/get")
    Observable<BaseRsp<List<Chapter>>> chapterList(@Query("bookId") long bookId);

    /**
     * Returns the book that contains the given page, so a page alone is enough to locate its book.
     */
    @GET("book/get-by-pageid")
    Observable<BaseRsp<Book>> book(@Query("pageType") int pageType,
                                      @Query("pageId") long pageId);

    /**
     * Returns a page of the user's note pages in a book, starting at startPageNum and returning at
     * most limit entries.
     */
    @GET("user/book/page/list")
    Observable<BaseRsp<List<NotePageInfo>>> notePageList(@Query("bookId") long bookId,@Query("startPageNum") long startPageNum,@Query("limit") int limit);

    /**
     * 获取笔记列表
     */
    @GET("user/book/list-by-time")
    Observable<BaseRsp<List<Book>>> bookList(@Query("updateTime") long updateTime, @Query("limit") int limit);

    /**
     * This returns a plain Call rather than Observable, so the caller runs it directly. The
     * whole collection is sent as one request body.
     */
    @POST("book/point/v3")
    Call<BaseRsp<List<PointItemRsp>>> appendPoint(@Body Collection<FbPointBean> pointList);


    /**
     * 获取存储坐标信息
     */
    @GET("book/point/get-by-page-limit")
    Call<BaseRsp<List<PointServerBean>>> pointList(@Query("bookId") long bookId, @Query("pageNum") int pageNum, @Query("startIdx") long fromIndex, @Query("limit") int limit);


    /**
     * Sends a page id with its page type and gets back a single Long inside the BaseRsp wrapper.
     */
    @GET("book/page-num-convert")
    Observable<BaseRsp<Long>> smartpenPageIdToBookId(@Query("pageId")long pageId, @Query("pageType")int pageType);

}
