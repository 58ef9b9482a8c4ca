package unnamed;

import com.vallenix.android.business.vip.data.MemberInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/** The profile page's data of the signed-in user that other pages share: the memberships. */
public class ProfileDataManager {
    private static final ProfileDataManager INSTANCE = new ProfileDataManager();

    interface Api {
        @GET("/android/member/info")
        Observable<List<MemberInfo>> getMemberInfos();
    }

    public static ProfileDataManager getInstance() {
        return INSTANCE;
    }

    /** The user's memberships (each with its badge), as the server has them. */
    public Observable<List<MemberInfo>> loadMemberInfos() {
        return RetrofitFactory.getInstance().create(ApiHost.getHostUrl(), Api.class).getMemberInfos();
    }
}
