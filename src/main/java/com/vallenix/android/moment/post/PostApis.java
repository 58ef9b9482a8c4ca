package com.vallenix.android.moment.post;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.moment.list.CommunityInfo;
import com.vallenix.android.moment.create.PostRequest;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.homepage.UserMainPageInfo;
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
     * Same hosts as HeraApis, with no path segment, so each endpoint path must include "/android/"
     * itself.
     */
    static String getBaseUrl() {
        return FbAppConfig.getInstance().isTestEnv() ? (UrlScheme.getPrefix() +  "hera-webapp-test.example") : (UrlScheme.getPrefix() + "hera-webapp.example");
    }

    static PostApis getApi() {
        return RetrofitFactory.getInstance().create(getBaseUrl(), PostApis.class);
    }

    @POST("/android/post/upload")
    Observable<BaseRsp<Post>> uploadPost(@Body PostRequest postRequest);

    /**
     * Pages by timestamp: numPerPage is the page size and timestamp is where the page starts.
     */
    @GET("/android/community/list")
    Observable<BaseRsp<List<CommunityInfo>>> getUserCommunityInfoList(
            @Query("num") int numPerPage,
            @Query("timestamp") long timestamp
    );

    @GET("/android/user/mainpage/info")
    Observable<BaseRsp<UserMainPageInfo>> getUserMainPageInfo(@Query("ownerId") long userId);
}
