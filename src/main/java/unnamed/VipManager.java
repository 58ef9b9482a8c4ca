package unnamed;

import com.vallenix.android.business.vip.data.MemberInfo;

import io.reactivex.Observable;

/** The signed-in user's membership, as the server has it. */
public class VipManager {

    private static final VipManager INSTANCE = new VipManager();

    public static VipManager getInstance() {
        return INSTANCE;
    }

    /** The user's membership (the first one held), or an empty one for a user who holds none. */
    public Observable<MemberInfo> getMemberInfo(String course) {
        return ProfileDataManager.getInstance().loadMemberInfos()
                .map(infos -> infos.isEmpty() ? new MemberInfo() : infos.get(0));
    }
}
