package unnamed;

/** The logged-in user as the app's modules ask for it: the user id, 0 when nobody is logged in. */
public class CurrentUser {
    public static long getUserId() {
        return UserStore.getInstance().getUserId();
    }
}
