package unnamed;

import com.tencent.imsdk.TIMManager;

/** The signed-in user's IM account. */
public class ImAccount {
    private static final ImAccount INSTANCE = new ImAccount();

    public static ImAccount getInstance() {
        return INSTANCE;
    }

    /** The IM id of the signed-in user. */
    public String getUserId() {
        return TIMManager.getInstance().getLoginUser();
    }
}
