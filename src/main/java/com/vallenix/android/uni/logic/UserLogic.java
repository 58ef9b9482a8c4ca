/*
 * Singleton entry to the logged-in user's state. The memory store holds the user and its id, and
 * the preference store holds the account, the password and the single sign-on flag. Logging in
 * first clears all user data, then writes the account and the user, and also saves the user's quiz
 * through QuizManager. getUserId and getUserIdNotException differ when there is no login: the
 * first sends the user to the login screen and throws, while the second returns 0, which
 * QuizManager takes to mean no user. Logout clears cookies, auth info, cached course data and user
 * data, then closes activities.
 */
package com.vallenix.android.uni.logic;

import android.app.Activity;
import android.support.v4.content.LocalBroadcastManager;

import com.easemob.helpdeskdemo.logic.EasemobLogic;
import com.vallenix.android.common.broadcast.intent.KillActivityIntent;
import com.vallenix.android.common.dataSource.FbPrefStore;
import com.vallenix.android.common.logic.FbUserLogic;
import com.vallenix.android.common.network.http.FbCookieStore;
import com.vallenix.android.common.ubb.UbbSelectorPair;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.MemStore;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.uni.util.ActivityUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class UserLogic extends FbUserLogic {

    private static UserLogic me;

    private UserLogic() {

    }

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

    public boolean isUserExpired() {
        // Always false, whatever the stored state.
        return false;
    }

    public String getUserAccount() {
        return getPrefStore().getUserAccount();
    }

    public void saveUserAccount(String account) {
        getPrefStore().setUserAccount(account);
        // Listeners learn of the login through this local broadcast whenever the account is saved.
        UniRuntime.getInstance().sendLocalBroadCast("action.account.login");
    }

    public String getUserPassword() {
        return getPrefStore().getUserPassword();
    }

    public void saveUserPassword(String password) {
        getPrefStore().setUserPassword(password);
    }

    private void setIsSsoAccount(boolean isSsoAccount){
        getPrefStore().setIsSsoAccount(isSsoAccount);
    }

    public boolean isSsoAccount(){
        return getPrefStore().isSsoAccount();
    }

    public void clearUserPassword() {
        // Stores an empty string instead of removing the entry.
        getPrefStore().setUserPassword("");
    }

    public Quiz getQuiz() {
        User user = getLoginUser();
        return user != null ? user.getQuiz() : null;
    }

    public int getUserQuizId() {
        User user = getLoginUser();
        return user != null && user.getQuiz() != null ? user.getQuiz().getId() : 0;
    }

    public boolean isUserLogin() {
        // Login is judged only by a user id in the memory store, not by the stored account or
        // password.
        return getLoginUserId() != null;
    }

    public int getUserId() throws NotLoginException {
        Integer userId = getLoginUserId();
        if (userId == null) {
            // if any unexpected NotLoginException throw, toLogin automatically
            Activity currActivity = UniRuntime.getInstance().getCurrentActivity();
            // No redirect happens from LoginActivity itself, which would otherwise open another
            // login screen on top of it.
            if (currActivity != null && !(currActivity instanceof LoginActivity)) {
                ActivityUtils.toLogin(currActivity);
                currActivity.finish();
            }
            throw new NotLoginException();
        }
        return userId;
    }

    public int getUserIdNotException() {
        Integer userId = getLoginUserId();
        return userId != null ? userId : 0;
    }

    public Integer getLoginUserId() {
        return getMemStore().getLoginUserId();
    }

    public void saveLoginUser(String account, User user, boolean isSsoAccount) {
        // Clearing comes first so it cannot wipe the account, flag and user written next.
        DataSource.getInstance().clearAllUserData();

        setIsSsoAccount(isSsoAccount);

        saveUserAccount(account);

        saveLoginUser(user);
    }

    public User getLoginUser() {
        return getMemStore().getLoginUser();
    }

    public void saveLoginUser(User user) {
        // The memory store is set before QuizManager.setQuiz, which keys the quiz by the user id
        // it reads through getUserIdNotException.
        getMemStore().setLoginUser(user);
        getPrefStore().setLoginUser(user);

        // 更新用户资料
        QuizManager.getInstance().setQuiz(user.getQuiz());

    }

    @Override
    protected MemStore getMemStore() {
        // Narrows the base stores to this app's MemStore and PrefStore, so their login accessors
        // can be reached.
        return (MemStore) super.getMemStore();
    }

    @Override
    protected PrefStore getPrefStore() {
        return (PrefStore) super.getPrefStore();
    }

    @Override
    public void logout() {
        FbCookieStore.getInstance().clear();
        DataSource.getInstance().clearAuthInfo();
        // the login's session (UserSession) holds the user this logic reads: it ends too
        unnamed.UserSession.getInstance().logout();
        CourseLogic.getInstance().clearQuizCourseLocalCache();
        DataSource.getInstance().getDbStore().getQuizCourseTable().clear();
        DataSource.getInstance().clearAllUserData();
        // The highlight color is reset to blue for the next user.
        FbPrefStore.getInstance().setLastTimeHighlightColorEnumIntValue(UbbSelectorPair.HighlightColor.BLUE.value());
        EasemobLogic.getInstance().logout();
        MiPushClient.unregisterPush(UniApplication.getInstance().getApplicationContext());
        // Sent last, after every store is cleared, with "all" as the target.
        KillActivityIntent killAllIntent = new KillActivityIntent("all");
        LocalBroadcastManager.getInstance(UniApplication.getInstance())
                .sendBroadcast(killAllIntent.getWrappedIntent());

    }

}
