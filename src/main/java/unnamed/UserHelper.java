package unnamed;

/** Whether a user id is the signed-in user's (0 never is). */
public final class UserHelper {
    private UserHelper() {
    }

    public static boolean isSelf(long userId) {
        return userId != 0 && UserSession.getInstance().isLoggedIn() && userId == UserSession.getInstance().getUserId();
    }
}
