package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.servant.exception.NotLoginException;

import java.io.File;

import okhttp3.Cookie;

/**
 * The one user session of the app (callers also knew it as AccountManager and UserManager): the
 * logged-in user, read from where the login stored it ({@link UserStore}, the account module's
 * preferences) and kept in memory. A guest is anyone without a stored user. Logging out forgets the
 * user and sends the local broadcast "user.logout" that the app listens for.
 */
public class UserSession {

    public static final String ACTION_LOGOUT = "user.logout";
    /** The cookie that carries the login session (its value is the session token), "sess" as the live screens read it. */
    public static final String SESSION_COOKIE = "sess";

    private static final UserSession INSTANCE = new UserSession();

    private User user;
    private boolean loaded;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public static UserSession get() {
        return INSTANCE;
    }

    public static UserSession instance() {
        return INSTANCE;
    }

    /** Sets the current user (null: nobody); the login stores it through {@link UserStore#saveUser}. */
    public synchronized void setUser(User user) {
        this.user = user;
        this.loaded = true;
    }

    /** The stored user under another caller's name: keeps it in the session and in the store. */
    public void saveUser(User user) {
        saveUser(UserStore.getInstance().getAccount(), user);
    }

    public void saveUser(String account, User user) {
        UserStore.getInstance().saveUser(account, user);
        setUser(user);
    }

    /** The logged-in user, or null for a guest. */
    public synchronized User getUser() {
        if (!loaded) {
            try {
                user = UserStore.getInstance().getUser();
            } catch (IllegalStateException notReady) {
                // The preferences are not set up yet (before the application's start): nobody yet.
                return null;
            }
            loaded = true;
        }
        return user;
    }

    public User getCurrentUser() {
        return getUser();
    }

    /** The user's id, 0 for a guest. */
    public int getUserId() {
        User current = getUser();
        return current == null ? 0 : current.getId();
    }

    public int getLoginUserId() {
        return getUserId();
    }

    public int getUid() {
        return getUserId();
    }

    public String getMyId() {
        return String.valueOf(getUserId());
    }

    public boolean isLoggedIn() {
        return getUserId() > 0;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isGuest() {
        return !isLoggedIn();
    }

    public boolean isAnonymous() {
        return !isLoggedIn();
    }

    public boolean isVisitor() {
        return !isLoggedIn();
    }

    public boolean isNotLoggedIn() {
        return !isLoggedIn();
    }

    public boolean isLoggedOut() {
        return !isLoggedIn();
    }

    public boolean needLogin() {
        return !isLoggedIn();
    }

    /** Whether {@code userId} is the logged-in user. */
    public boolean isSelf(long userId) {
        return isLoggedIn() && userId == getUserId();
    }

    public static boolean isCurrentUser(long userId) {
        return INSTANCE.isSelf(userId);
    }

    /** The nickname, "" when none is set. */
    public String getNickname() {
        User current = getUser();
        return current == null || current.getNickname() == null ? "" : current.getNickname();
    }

    public String getNickName() {
        return getNickname();
    }

    /** The account name typed at login (phone or e-mail). */
    public String getAccountName() {
        return UserStore.getInstance().getAccount();
    }

    public String getUserName() {
        return getAccountName();
    }

    /** The encrypted password kept for the next login, "" when none. */
    public String getPassword() {
        return UserStore.getInstance().getPassword();
    }

    public static void saveEncryptedPassword(String encryptedPassword) {
        UserStore.getInstance().savePassword(encryptedPassword);
    }

    /**
     * Who shares a report of the login session {@code sessionId}: the logged-in user's nickname, else
     * the account name; "" for a guest.
     */
    public String getAccountInfo(long sessionId) {
        if (!isLoggedIn()) {
            return "";
        }
        String nickname = getNickname();
        return nickname.isEmpty() ? getAccountName() : nickname;
    }

    /** The quiz (exam) the user chose, 0 when none. */
    public int getQuizId() {
        User current = getUser();
        return current == null || current.getQuiz() == null ? 0 : current.getQuiz().getId();
    }

    public int getCurrentQuizId() {
        return getQuizId();
    }

    /** Forgets the user and tells the app ("user.logout"). */
    public void logout() {
        boolean wasLoggedIn = isLoggedIn();
        UserStore.getInstance().clearUser();
        setUser(null);
        Context context = AppRuntime.getInstance().getContext();
        if (wasLoggedIn && context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGOUT));
        }
    }

    /** The user's id; a guest has none. */
    public int requireUserId() throws NotLoginException {
        checkLogin();
        return getUserId();
    }

    /** Throws unless a user is logged in. */
    public void checkLogin() throws NotLoginException {
        if (!isLoggedIn()) {
            throw new NotLoginException();
        }
    }

    /** Whether the user the room names (by id) is the logged-in user, e.g. the one banned from chat. */
    public static boolean isUserBanned(int userId) {
        return isCurrentUser(userId);
    }

    /** The login session's token (the session cookie's value), "" when there is no session. */
    public String getToken() {
        for (Cookie cookie : CookieRepository.getInstance().getCookies()) {
            if (SESSION_COOKIE.equals(cookie.name())) {
                return cookie.value();
            }
        }
        return "";
    }

    /** Whether the user turned the mini-jam guide off ("do not remind"). */
    public boolean isGuideShown() {
        return GuideRemindSettings.getInstance().isRemindDisabled();
    }

    /** The directory (as a path) for the files kept for the logged-in user (a guest's under 0). */
    public String getCacheRoot() {
        Context context = AppRuntime.getInstance().getContext();
        File root = new File(context.getFilesDir(), "users" + File.separator + getUserId());
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }

    /** After a logout: drops the session cookies, the kept password and the user's files. */
    public void clearUserData() {
        Context context = AppRuntime.getInstance().getContext();
        CookieRepository.getInstance().clear();
        UserStore.getInstance().clearPassword();
        if (context != null) {
            deleteTree(new File(context.getFilesDir(), "users"));
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
