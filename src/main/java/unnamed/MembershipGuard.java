package unnamed;

import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.common.model.User;

/**
 * The logged-in user as the member screens read and change it: kept by {@link UserStore} under
 * the account it logged in with.
 */
public class MembershipGuard {
    private static final MembershipGuard INSTANCE = new MembershipGuard();

    public static MembershipGuard getInstance() {
        return INSTANCE;
    }

    /** The logged-in user, or null. */
    public User getUser() {
        return UserStore.getInstance().getUser();
    }

    /** Stores the changed user under the logged-in account. */
    public void saveUser(User user) {
        UserStore.getInstance().saveUser(UserStore.getInstance().getAccount(), user);
    }

    public void setUser(User user) {
        saveUser(user);
    }

    /** The logged-in user's id; 0 when no one is logged in. */
    public int getUserId() {
        User user = getUser();
        return user == null ? 0 : user.getId();
    }

    /** The logged-in user's quiz, or null. */
    public Quiz getQuiz() {
        User user = getUser();
        return user == null ? null : user.getQuiz();
    }

    /** Whether a user is logged in (a member, not a guest). */
    public boolean isMember() {
        return UserStore.getInstance().isLoggedIn();
    }

    /** A guest may not do what needs an account (download a paper). */
    public boolean isRestricted() {
        return !isMember();
    }
}
