package unnamed;

/** The signed-in user, as the player parts ask for it. */
public final class UserUtils {
    private static final UserUtils INSTANCE = new UserUtils();

    private UserUtils() {
    }

    public static UserUtils getInstance() {
        return INSTANCE;
    }

    public int getUserId() {
        return UserSession.getInstance().getUserId();
    }

    /** Whether {@code userId} is the signed-in user. */
    public static boolean isCurrentUser(long userId) {
        return userId == UserSession.getInstance().getUserId();
    }
}
