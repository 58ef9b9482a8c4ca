/*
 * Declares the forum's Retrofit endpoints, all served from one host that is chosen by environment.
 * getApi builds an implementation through RetrofitFactory from getBaseUrl, so the test or live
 * host follows FbAppConfig at the moment of the call. Most endpoints return RxJava Observables
 * wrapping BaseRsp. syncQaTaskMainPage and syncRecommendHotSearchBanner return a Retrofit Call
 * instead, and getDefaultFollowList uses its own DefaultFollowResp wrapper. Paged lists take a
 * page size plus a cursor, which is either a score or timestamp, or an offset.
 */
package com.vallenix.android.moment;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.community.camp.CampCommunityInfo;
import com.vallenix.android.moment.complain.ComplainTypeInfo;
import com.vallenix.android.moment.home.collects.data.BatchFollowReqData;
import com.vallenix.android.moment.home.collects.data.DefaultFollowItemData;
import com.vallenix.android.moment.home.collects.data.DefaultFollowResp;
import com.vallenix.android.moment.home.feed.data.HotSearchBanner;
import com.vallenix.android.moment.data.RecommendInfo;
import com.vallenix.android.moment.data.RecommendWrapper;
import com.vallenix.android.moment.home.feed.data.ReportContent;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.search.SearchAssociation;
import com.vallenix.android.moment.search.SearchInitConst;
import com.vallenix.android.moment.topic.Topic;
import com.vallenix.android.moment.topic.TopicDetail;
import com.vallenix.android.moment.user.data.BlackInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

/**
 * 包含论坛需要的接口
 */
public interface HeraApis {

    /**
     * Every path below starts with "/", so Retrofit resolves it from the root of this host and
     * would ignore any path added to the base URL.
     */
    static String getBaseUrl() {
        return FbAppConfig.getInstance().isTestEnv() ? (UrlScheme.getPrefix() +  "hera-webapp-test.example") : (UrlScheme.getPrefix() + "hera-webapp.example");
    }

    /**
     * The base URL is worked out again on each call, so switching the test flag takes effect on
     * the next getApi.
     */
    static HeraApis getApi() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), HeraApis.class);
    }

    @GET("/android/explore/consts")
    Observable<BaseRsp<SearchInitConst>> getSearchInitConst();

    /**
     * Retrofit's default string conversion sends the CharSequence as its toString value.
     */
    @GET("/android/explore/search/association")
    Observable<BaseRsp<List<SearchAssociation>>> getSearchAssociations(@Query("searchKey") CharSequence key);

    @GET("/android/experience/info")
    Observable<BaseRsp<Topic>> getExamExperienceInfo();

    @GET("/android/topic/hotquery/list")
    Observable<BaseRsp<List<Topic>>> getHotSearchList(@Query("num") int size);

    /**
     * This overload sends neither num nor offset, so the server decides the page size and start.
     */
    @GET("/android/topic/toplist")
    Observable<BaseRsp<List<Topic>>> getHotTopics();

    @GET("/android/topic/toplist")
    Observable<BaseRsp<List<Topic>>> getHotTopics(@Query("num") int size, @Query("offset") long offset);

    @GET("/android/topic/toplist/subcommunity")
    Observable<BaseRsp<List<Topic>>> getCampHotTopics(@Query("subCommunityId")long subCommunityId);

    @GET("/android/topic/info")
    Observable<BaseRsp<Topic>> getTopic(@Query("id") long id);

    @GET("/android/topic/recent/used")
    Observable<BaseRsp<List<Topic>>> getRecentTopics();

    /**
     * score is a boxed Long and Retrofit leaves a null query value out of the URL, so passing null
     * sends no score at all; getExamExperienceList and getTopicDetail behave the same way.
     */
    @GET("/android/recommend/follow/list")
    Observable<BaseRsp<List<RecommendInfo>>> getCollectionList(@Query("num") int size, @Query("score") Long score);

    @GET("/android/experience/list")
    Observable<BaseRsp<List<RecommendInfo>>> getExamExperienceList(@Query("num") int size, @Query("score") Long score);

    @GET("/android/topic/object/list")
    Observable<BaseRsp<TopicDetail>> getTopicDetail(@Query("id") long id, @Query("num") int size, @Query("score") Long score);

    /**
     * The value passed as score goes out under the query name timestamp.
     */
    @GET("/android/recommend/info")
    Observable<BaseRsp<RecommendWrapper>> getRecommendInfo(
            @Query("startup") boolean startup,
            @Query("tabId") int tabId,
            @Query("num") int size,
            @Query("refreshType") int refreshType,
            @Query("pageIndex") int pageIndex,
            @Query("timestamp") long score,
            @Query("pageId") String pageId
    );

    @GET("/android/explore/search/list/v2")
    Observable<BaseRsp<List<RecommendInfo>>> getRecommendInfos(@Query("searchKey") String searchContent,
                                                            @Query("searchType") int recommendType,
                                                            @Query("offset") int offset,
                                                            @Query("num") int pageCount,
                                                            @Query("pageId") String pageId);


    @GET("/android/report/type_list")
    Observable<BaseRsp<List<ReportContent>>> getReportContentList();

    /**
     * Everything is sent as query parameters on the POST, so the request has no body.
     */
    @POST("/android/post/report")
    Observable<BaseRsp<Boolean>> postReport(
            @Query("postId") long postId,
            @Query("reason") int reason,
            @Query("reasonSpecific") int reasonSpecific
    );

    @GET("/android/report/type_list/comment")
    Observable<BaseRsp<List<ComplainTypeInfo>>> complainTypeList();

    @POST("/android/comment/report")
    Observable<BaseRsp<Boolean>> complainComment(@Query("commentId")String commentId,
                                              @Query("reason")int reason);

    @GET("/android/block/list")
    Observable<BaseRsp<List<BlackInfo>>> blackList(@Query("num")int pageCount,
                                                @Query("score") Long score);

    /**
     * Unblocking uses DELETE, while addBlackList blocks with a GET; both send the same
     * blockedUserId key.
     */
    @DELETE("/android/block/unblock")
    Observable<BaseRsp<Boolean>> removeBlackList(@Query("blockedUserId") long userId);

    @GET("/android/block")
    Observable<BaseRsp<Boolean>> addBlackList(@Query("blockedUserId") long userId);

    /**
     * The request object is serialized as the body by the converter that RetrofitFactory installs.
     */
    @POST("/android/user/batch/follow")
    Observable<BaseRsp<Boolean>> batchFollow(@Body BatchFollowReqData reqData);

    /**
     * A plain Call rather than an Observable, so the caller chooses between execute and enqueue.
     */
    @GET("/android/qa/task/mainpage")
    Call<BaseRsp<Integer>> syncQaTaskMainPage();

    @GET("/android/recommend/default/follow/users")
    Observable<DefaultFollowResp<List<DefaultFollowItemData>>> getDefaultFollowList();

    /**
     * Raw BaseRsp with no payload type, so only the wrapper's own fields are useful; postCancelTop
     * has the same shape.
     */
    @POST("/android/post/set/stick/top")
    Observable<BaseRsp> postTop(@Query("postId") long postId);

    @POST("/android/post/cancel/stick/top")
    Observable<BaseRsp> postCancelTop(@Query("postId") long postId);


    @GET("/android/article/summary")
    Observable<BaseRsp<Article>> articleSummary(@Query("id") long articleId);

    /**
     * Unlike the Long cursors above, score here is a primitive long, so it is always sent, with 0
     * when unset.
     */
    @GET("/android/subcommunity/post/list")
    Observable<BaseRsp<List<Post>>> communityPosts(@Query("id") long communityId, @Query("score") long score,
                                       @Query("num") int count, @Query("flow") int flow);
    @GET("/android/subcommunity/info")
    Observable<BaseRsp<CampCommunityInfo>> communityInfo(@Query("id")long communityId);

    @GET("/android/recommend/explore/banner")
    Call<BaseRsp<List<HotSearchBanner>>> syncRecommendHotSearchBanner();
}
