package unnamed;

import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.module.vip.data.MemberConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The memberships the member centre offers (by course or by member types) and the user's state in each. */
public final class UserMemberApi {

    interface Service {
        @GET("/android/v3/user_member/configs")
        Observable<List<MemberConfig>> getMemberConfigs(@Query("tikuPrefix") String tikuPrefix, @Query("memberTypes") String memberTypes);

        @GET("/android/v3/user_member/states")
        Observable<List<UserMemberState>> getMemberStates(@Query("memberTypes") String memberTypes);
    }

    private UserMemberApi() {
    }

    private static Service service() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseHost(), Service.class);
    }

    /** The memberships serving a course (question bank prefix). */
    public static Observable<List<MemberConfig>> getMemberConfigs(String coursePrefix) {
        return service().getMemberConfigs(coursePrefix, null);
    }

    /** The memberships of the member types, comma-separated ("1,2"). */
    public static Observable<List<MemberConfig>> getMemberConfigsByTypes(String memberTypes) {
        return service().getMemberConfigs(null, memberTypes);
    }

    /** The user's state in each of the member types (comma-separated), by member type. */
    public static Observable<Map<Integer, UserMemberState>> getMemberStates(String memberTypes) {
        return service().getMemberStates(memberTypes).map(states -> {
            Map<Integer, UserMemberState> byType = new LinkedHashMap<>();
            for (UserMemberState state : states) {
                byType.put(state.getMemberType(), state);
            }
            return byType;
        });
    }
}
