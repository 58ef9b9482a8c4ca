package unnamed;

import com.vallenix.android.business.vip.data.UserMemberState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The signed-in user's state in each of some member types, by type. */
public class MemberStateApi {

    interface Service {
        /** {@code memberTypes}: comma-separated types. */
        @GET("/android/v3/user_member/states")
        Observable<List<UserMemberState>> getMemberStates(@Query("memberTypes") String memberTypes);
    }

    public static Observable<Map<Integer, UserMemberState>> fetchStates(String memberTypes) {
        return RetrofitFactory.getInstance().create(Service.class).getMemberStates(memberTypes).map(list -> {
            Map<Integer, UserMemberState> states = new HashMap<>();
            for (UserMemberState state : list) {
                states.put(state.getMemberType(), state);
            }
            return states;
        });
    }
}
