package unnamed;

import com.vallenix.android.business.vip.data.UserMemberState;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The user's memberships as a page asks for them (through {@link UserMemberApi}), answered on the main thread. */
public class MemberApi {
    private static final MemberApi INSTANCE = new MemberApi();

    public static MemberApi getInstance() {
        return INSTANCE;
    }

    /** The user's state in one member type. */
    public Observable<UserMemberState> getMemberState(int memberType) {
        return UserMemberApi.getMemberStates(String.valueOf(memberType))
                .map(states -> states.containsKey(memberType) ? states.get(memberType) : new UserMemberState())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Whether the user is a member of one of the types. */
    public Observable<Boolean> hasMemberRights(List<Integer> memberTypes) {
        StringBuilder types = new StringBuilder();
        for (Integer type : memberTypes) {
            types.append(types.length() == 0 ? "" : ",").append(type);
        }
        return UserMemberApi.getMemberStates(types.toString()).map(states -> {
            for (UserMemberState state : states.values()) {
                if (state.isMember()) {
                    return true;
                }
            }
            return false;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
