/*
 * Holds the signed-in user's state as a lazily created singleton over the base class's memory and
 * preference stores. The memory store answers whether someone is logged in and who, while the
 * preference store keeps the account, password, SSO flag and a copy of the user. Logging in clears
 * earlier user data before writing the new user, and logging out clears cookies, auth info and
 * user data, then tells every activity to close.
 */
package com.vallenix.android.servant.logic;

import android.app.Activity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.common.broadcast.intent.KillActivityIntent;
import com.vallenix.android.common.logic.FbUserLogic;
import com.vallenix.android.common.network.http.FbCookieStore;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.servant.activity.portal.LoginActivity;
import com.vallenix.android.servant.data.User;
import com.vallenix.android.servant.datasource.DataSource;
import com.vallenix.android.servant.datasource.MemStore;
import com.vallenix.android.servant.datasource.PrefStore;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.uni.util.ActivityUtils;

public class UserLogic extends FbUserLogic {

    private static UserLogic me;

    private UserLogic() {

    }

    /**
     * The outer null check skips locking once the instance exists; the inner check, under the
     * class lock, keeps two threads from both creating one.
     */
    public static UserLogic getInstance() {
        if (me == null) {
            synchronized (UserLogic.class) {
                if (me == null) {
                    me = new UserLogic();
                }
            }
        }
        return me;
    }

    /**
     * 判断当前用户是否过期。
     */
    public boolean isUserExpired() {
        // Free configurations never expire; otherwise a user counts as expired only when one is
        // logged in and flagged, so no login means not expired.
        if (AppConfig.getInstance().getConfig().isFree()) {
            return false;
        }
        User user = getLoginUser();
        return user != null && user.isExpired();
    }

    public String getUserAccount() {
        return getPrefStore().getUserAccount();
    }

    private void saveUserAccount(String account) {
        getPrefStore().setUserAccount(account);
    }

    public String getUserPassword() {
        return getPrefStore().getUserPassword();
    }

    public void saveUserPassword(String password) {
        getPrefStore().setUserPassword(password);
    }

    private  void setIsSsoAccount(boolean isSsoAccount) {
        getPrefStore().setIsSsoAccount(isSsoAccount);
    }

    public boolean isSsoAccount() {
        return getPrefStore().isSsoAccount();
    }


    public void clearUserPassword(){
        getPrefStore().setUserPassword("");
    }
    public int getUserQuizId() {
        User user = getLoginUser();
        // Gives 0 when there is no logged-in user or the user has no quiz.
        return user != null && user.getQuiz() != null ? user.getQuiz().getId() : 0;
    }

    public boolean isUserLogin() {
        // Login is decided only by the in-memory user id, not by the preference store.
        return getLoginUserId() != null;
    }

    public int getUserId() throws NotLoginException {
        Integer userId = getLoginUserId();
        if (userId == null) {
            Activity activity = UniRuntime.getInstance().getCurrentActivity();
            // The login screen is not redirected to itself; any other current activity is sent to
            // login and finished, and the exception is thrown in every case.
            if (activity != null && !(activity instanceof LoginActivity)) {
                ActivityUtils.toLogin(activity);
                activity.finish();
            }

            throw new NotLoginException();
        }
        return userId;
    }

    private Integer getLoginUserId() {
        return getMemStore().getLoginUserId();
    }

    public void saveLoginUser(String account, User user, boolean isSsoAccount) {
        // All earlier user data is cleared before the SSO flag, account and user are written.
        DataSource.getInstance().clearAllUserData();
        setIsSsoAccount(isSsoAccount);
        saveUserAccount(account);
        saveLoginUser(user);
    }

    public void saveLoginUser(User user) {
        // Written to both stores: memory serves getLoginUser and isUserLogin, and the preference
        // store keeps a copy.
        getMemStore().setLoginUser(user);
        getPrefStore().setLoginUser(user);
    }

    public User getLoginUser() {
        return getMemStore().getLoginUser();
    }

    @Override
    protected MemStore getMemStore() {
        // These casts require the base class to supply this package's store types; any other type
        // throws ClassCastException.
        return (MemStore)super.getMemStore();
    }


    @Override
    protected PrefStore getPrefStore() {
        return (PrefStore)super.getPrefStore();
    }

    @Override
    public void logout() {
        FbCookieStore.getInstance().clear();

        DataSource.getInstance().clearAuthInfo();

        // 清除所有用户数据
        DataSource.getInstance().clearAllUserData();
        UniRuntime.getInstance().stopNotifyService();

        // The "all" target goes out as a local broadcast through the application context, so it
        // needs no current activity.
        KillActivityIntent intent = new KillActivityIntent("all");
        LocalBroadcastManager.getInstance(UniApplication.getInstance()).sendBroadcast(intent.getWrappedIntent());
    }

}
