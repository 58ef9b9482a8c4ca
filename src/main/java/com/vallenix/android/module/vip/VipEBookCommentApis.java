/*
 * Declares the e-book comment endpoints: the user's own comment, a paged comment list, and adding
 * a comment with a score. All of them are keyed by an int ebook_content_id and return Observables
 * of BaseRsp.
 */
package com.vallenix.android.module.vip;

import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ApiHost;
import unnamed.EBookComment;
import unnamed.RetrofitFactory;

public interface VipEBookCommentApis {

    @GET("/android/v3/user_ebook_comment/my")
    Observable<BaseRsp<EBookComment>> myComment(@Query("ebook_content_id") int id);

    @GET("/android/v3/user_ebook_comment/list")
    Observable<BaseRsp<List<EBookComment>>> commentList(@Query("ebook_content_id") int id, @Query("len") int len, @Query("start") long start);

    /**
     * The comment text travels as a query parameter of this POST, so Retrofit URL-encodes it into
     * the address rather than sending it as a body.
     */
    @POST("/android/v3/user_ebook_comment/add")
    Observable<BaseRsp<Boolean>> addComment(@Query("comment") String comment, @Query("ebook_content_id") int id, @Query("score") int score);

    static VipEBookCommentApis getApi() {
        // The host is resolved from ApiHost each time getApi runs.
        return RetrofitFactory.getInstance().create(ApiHost.getHostUrl(), VipEBookCommentApis.class);
    }
}
