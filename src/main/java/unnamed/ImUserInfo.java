package unnamed;

import com.tencent.imsdk.TIMManager;

/** The user signed in to the IM. */
public class ImUserInfo {
    private static final ImUserInfo INSTANCE = new ImUserInfo();

    public static ImUserInfo getInstance() {
        return INSTANCE;
    }

    /** The IM identifier of the user; empty before the sign-in. */
    public String getId() {
        String user = TIMManager.getInstance().getLoginUser();
        return user == null ? "" : user;
    }
}
