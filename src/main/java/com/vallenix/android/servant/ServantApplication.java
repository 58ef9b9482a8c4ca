/*
 * Supplies this app's pieces to the shared FbApplication base: its data source, URL, misc, Flurry
 * and UI constant singletons, home and login activity classes, app identity string and
 * notification title. Login state comes from UserLogic, where a non-null login user id means
 * logged in, and that id also forms the user identity string. HTTP status errors 402 and 406 get
 * app-specific handling, and every other code goes to the base class.
 */
package com.vallenix.android.servant;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.constant.FbFlurryConst;
import com.vallenix.android.common.constant.FbUIConst;
import com.vallenix.android.common.constant.FbUrlConst;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.activity.HomeActivity;
import com.vallenix.android.servant.activity.LoginActivity;
import com.vallenix.android.servant.constant.FlurryConst;
import com.vallenix.android.servant.constant.MiscConst;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.constant.UrlConst;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.ActivityUtils;

public class ServantApplication extends FbApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // Stores this instance in the inherited me field once base setup has finished.
        me = this;
    }

    public static ServantApplication getInstance() {
        // Casts the base instance to this subclass, which throws ClassCastException if the running
        // application is another FbApplication subclass.
        return (ServantApplication) FbApplication.getInstance();
    }

    @Override
    public boolean isUserLogin() {
        return UserLogic.getInstance().getLoginUserId() != null;
    }

    @Override
    public String getLoginUserIdentity() {
        String identity;
        // Checking login first keeps the int unboxing below from seeing a null id; for example, id
        // 42 yields "42" and no login yields "unlogin".
        if (isUserLogin()) {
            int userId = UserLogic.getInstance().getLoginUserId();
            identity = String.valueOf(userId);
        } else {
            identity = "unlogin";
        }

        return identity;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.getInstance();
    }

    @Override
    public FbUrlConst getUrlConst() {
        return UrlConst.getInstance();
    }

    @Override
    public MiscConst getMiscConst() {
        return MiscConst.getInstance();
    }

    @Override
    public FbFlurryConst getFlurryConst() {
        return FlurryConst.getInstance();
    }

    @Override
    public Class<HomeActivity> getHomeActivityClass() {
        return HomeActivity.class;
    }

    @Override
    public Class<LoginActivity> getLoginActivityClass() {
        return LoginActivity.class;
    }

    @Override
    public String getAppIndentity() {
        return "ape-servant";
    }

    @Override
    public FbUIConst getUIConst() {
        return UIConst.getInstance();
    }

    @Override
    public void onHttpStatusCodeError(HttpStatusException error) {
        int code = error.getStatusCode();

        // 402 账户过期
        if (code == 402) {
            UIUtils.toast(R.string.account_expired);
            // After the expired-account toast the user is sent from the current activity back to
            // the home screen.
            ActivityUtils.toHome(getCurrentActivity());
        }
        // 406 被踢出
        else if (code == 406) {
            // On 406 the login screen opens with a message formatted from the current user's
            // email, which is read before navigating.
            ActivityUtils.toLogin(
                    getCurrentActivity(),
                    getString(R.string.been_kick_out,
                            UserLogic.getInstance().getUserEmail()));
        } else {
            // Any other status code falls back to the base class handling.
            super.onHttpStatusCodeError(error);
        }

    }

    @Override
    public String getDefaultNotificationTitle() {
        return getString(R.string.default_notification_title);
    }
}
