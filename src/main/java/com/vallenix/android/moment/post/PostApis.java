/*
 * Declares the endpoints behind posting and user home pages: uploading a post, listing a user's
 * communities, and paging a user's posts, relations and followed columns. getApi creates the
 * client on the host picked by getBaseUrl.
 */
package com.vallenix.android.moment.post;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.moment.list.CommunityInfo;
import com.vallenix.android.moment.create.PostRequest;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.article.model.Column;
import com.vallenix.android.moment.homepage.UserMainPageInfo;
import com.vallenix.android.moment.homepage.follow.data.FollowItem;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.UrlScheme;

public interface PostApis {

    /**
     * The test host is used when FbAppConfig reports a test environment, otherwise the live host;
     * both sit behind UrlScheme's prefix.
     */
    static String getBaseUrl() {
        return FbAppConfig.getInstance().isTestEnv() ? (UrlScheme.getPrefix() +  "hera-webapp-test.example") : (UrlScheme.getPrefix() + "hera-webapp.example");
    }

    /**
     * getBaseUrl is evaluated on every call, so the environment check is repeated each time a
     * client is requested.
     */
    static PostApis getApi() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), PostApis.class);
    }

    /**
     * The whole PostRequest is serialized as the body, and the server answers with the created
     * Post.
     */
    @POST("/android/post/upload")
    Observable<BaseRsp<Post>> uploadPost(@Body PostRequest postRequest);

    /**
     * Pages through community info by timestamp cursor, with numPerPage items per page.
     */
    @GET("/android/community/list")
    Observable<BaseRsp<List<CommunityInfo>>> getUserCommunityInfoList(
            @Query("num") int numPerPage,
            @Query("timestamp") long timestamp
    );

    @GET("/android/user/mainpage/info")
    Observable<BaseRsp<UserMainPageInfo>> getUserMainPageInfo(@Query("ownerId") long userId);

    /** A user's posts, newest first: len of them from the offset start. */
    @GET("/android/user/post/list")
    Observable<BaseRsp<List<Post>>> getUserPosts(@Query("ownerId") long userId, @Query("start") long start,
                                                 @Query("len") int len);

    /** Whom a user follows (type "follow") or who follows the user ("fans"), by score, below the score given (0: from the top). */
    @GET("/android/user/relation/list")
    Observable<BaseRsp<List<FollowItem>>> getUserRelations(@Query("ownerId") long userId, @Query("type") String type,
                                                           @Query("score") long score, @Query("len") int len);

    /** The columns a user follows: len of them from the offset start. */
    @GET("/android/user/column/list")
    Observable<BaseRsp<List<Column>>> getUserColumns(@Query("ownerId") long userId, @Query("start") long start,
                                                     @Query("len") int len);
}
