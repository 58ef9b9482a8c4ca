package unnamed;

import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The community's API: whether the user joined a (camp's) community. */
public interface CommunityApi {

    static CommunityApi get() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", CommunityApi.class);
    }

    @GET("android/community/is_joined")
    Observable<BaseRsp<Boolean>> isJoined(@Query("community_id") int communityId);
}
