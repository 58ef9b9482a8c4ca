package unnamed;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;

/** A user's profile as the IM keeps it locally; null until it has been fetched once. */
public class ProfileCache {

    public static TIMUserProfile getProfile(String identifier) {
        return TIMFriendshipManager.getInstance().queryUserProfile(identifier);
    }
}
