package unnamed;

import com.google.gson.Gson;
import com.vallenix.android.business.common.model.User;

/**
 * The logged-in account as kept on the device (account module preferences): the account name typed
 * at login, the encrypted password for the next login, and the user the server returned. The user
 * is also handed to the app's UserSession.
 */
public class UserStore {
    private static final String MODULE = "module.account";
    private static final String KEY_ACCOUNT = "key_account";
    private static final String KEY_PASSWORD = "key_password";
    private static final String KEY_USER = "key_user";
    private static final String KEY_USER_ID = "key_user_id";
    private static final UserStore INSTANCE = new UserStore();
    private final Gson gson = new Gson();

    public static UserStore getInstance() {
        return INSTANCE;
    }

    public void saveUser(String account, User user) {
        saveAccount(account);
        ModulePreferences.put(MODULE, KEY_USER, gson.toJson(user));
        ModulePreferences.put(MODULE, KEY_USER_ID, (long) user.getId());
        UserSession.getInstance().setUser(user);
    }

    /** The stored user, or null when nobody is logged in. */
    public User getUser() {
        String json = ModulePreferences.get(MODULE, KEY_USER, "");
        return json.isEmpty() ? null : gson.fromJson(json, User.class);
    }

    /** Forgets the logged-in user; the account name stays for the login form. */
    public void clearUser() {
        ModulePreferences.put(MODULE, KEY_USER, null);
        ModulePreferences.put(MODULE, KEY_USER_ID, null);
        UserSession.getInstance().setUser(null);
    }

    /** The account name alone (the uni login keeps it before its user). */
    public void saveAccount(String account) {
        ModulePreferences.put(MODULE, KEY_ACCOUNT, account);
    }

    public String getAccount() {
        return ModulePreferences.get(MODULE, KEY_ACCOUNT, "");
    }

    public String getAccountName() {
        return getAccount();
    }

    public boolean hasAccount() {
        return !getAccount().isEmpty();
    }

    public long getUserId() {
        return ModulePreferences.get(MODULE, KEY_USER_ID, 0L);
    }

    public boolean isLoggedIn() {
        return getUserId() > 0;
    }

    public void savePassword(String encryptedPassword) {
        ModulePreferences.put(MODULE, KEY_PASSWORD, encryptedPassword);
    }

    public String getPassword() {
        return ModulePreferences.get(MODULE, KEY_PASSWORD, "");
    }

    public void clearPassword() {
        ModulePreferences.put(MODULE, KEY_PASSWORD, null);
    }
}
