package unnamed;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.moment.create.PostRequest;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.data.PostTag;
import com.vallenix.android.moment.list.CommunityInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The community server (the host of moment.HeraApis and moment.post.PostApis) as the editor
 * (PostPublisher) and the community lookup (CommunityJoinHelper) use it.
 */
public interface MomentCommunityApi {

    static MomentCommunityApi getApi() {
        String host = FbAppConfig.getInstance().isTestEnv() ? "hera-webapp-test.example" : "hera-webapp.example";
        return RetrofitFactory.getInstance().create(UrlScheme.getPrefix() + host, MomentCommunityApi.class);
    }

    /** The user's communities, one page from timestamp on (0 = the start). */
    @GET("/android/community/list")
    Observable<BaseRsp<List<CommunityInfo>>> getUserCommunityInfoList(@Query("num") int num, @Query("timestamp") long timestamp);

    /** Joins the community; answers it with hasJoinCommunity set. */
    @POST("/android/community/join")
    Observable<BaseRsp<CommunityInfo>> join(@Query("communityId") int communityId);

    /** The labels a post of the community can carry. */
    @GET("/android/community/tag/list")
    Observable<BaseRsp<List<PostTag>>> getTags(@Query("communityId") int communityId);

    /** Uploads one picture of a post; answers its id. */
    @POST("/android/post/images/upload")
    @Multipart
    Observable<BaseRsp<Long>> uploadImage(@Part MultipartBody.Part image);

    @POST("/android/post/upload")
    Observable<BaseRsp<Post>> uploadPost(@Body PostRequest postRequest);
}
