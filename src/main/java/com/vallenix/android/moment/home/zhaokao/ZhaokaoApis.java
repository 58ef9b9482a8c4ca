/*
 * Declares the job-announcement endpoints on the same environment-chosen host as the other API
 * interfaces. getApi builds the client through RetrofitFactory on each call.
 */
package com.vallenix.android.moment.home.zhaokao;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.moment.home.feed.data.RecommendWrapper;
import com.vallenix.android.moment.home.zhaokao.data.ArticleNumInfo;
import com.vallenix.android.moment.home.zhaokao.data.ArticleTag;
import com.vallenix.android.moment.home.zhaokao.filter.FilterRequest;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface ZhaokaoApis {

    static ZhaokaoApis getApi(){
        return RetrofitFactory.getInstance().create(getBaseUrl(), ZhaokaoApis.class);
    }

    static String getBaseUrl() {
        // Unlike the other API interfaces, this base URL ends in "/android/", and the paths below
        // have no leading slash, so Retrofit appends them after it.
        return FbAppConfig.getInstance().isTestEnv() ? (UrlScheme.getPrefix() + "hera-webapp-test.example/android/") : (UrlScheme.getPrefix() + "hera-webapp.example/android/");
    }

    @GET("announcement/stat")
    Observable<BaseRsp<ArticleNumInfo>> getArticleNumInfo();

    @GET("announcement/tag/follow/v2")
    Observable<BaseRsp<List<List<ArticleTag>>>> getFollowTags();

    /**
     * The filter goes as a JSON body while pageId rides as a query parameter on the same POST.
     */
    @POST("announcement/list/v2")
    Observable<BaseRsp<RecommendWrapper>> getArticleList(@Body FilterRequest request,@Query("pageId")String pageId);

    @GET("announcement/tag/filter/list/v2")
    Observable<BaseRsp<List<ArticleTag>>> getFilterTags(@Query("parentId") long parentId, @Query("tagType") int tagType);

    /**
     * Tags come back grouped as a list of lists, and uploadTags sends its ids in the same nested
     * shape.
     */
    @GET("announcement/search/major")
    Observable<BaseRsp<List<List<ArticleTag>>>> searchMajor(@Query("degreeTagId") long degreeTagId, @Query("query") String query);

    @POST("announcement/tag/upload")
    Observable<BaseRsp<Boolean>> uploadTags(@Body List<List<Long>> tagIds);
}
