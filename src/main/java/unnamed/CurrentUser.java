package unnamed;

/** The logged-in user as the app's modules ask for it: the user id, 0 when nobody is logged in. */
public class CurrentUser {
    public static long getUserId() {
        return UserStore.getInstance().getUserId();
    }

    private static final CurrentUser INSTANCE = new CurrentUser();

    public static CurrentUser getInstance() {
        return INSTANCE;
    }

    /** The user's identifier on the IM service (whom the IM SDK is signed in as). */
    public String getIdentifier() {
        return com.tencent.imsdk.TIMManager.getInstance().getLoginUser();
    }
}
