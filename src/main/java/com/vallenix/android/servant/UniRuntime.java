/*
 * Runtime singleton that starts and stops push notifications through the Baidu PushManager,
 * reports the logged-in user, and turns certain HTTP status errors into navigation or toasts.
 * init() creates the shared instance under a lock on FbRuntime.class. User data comes from
 * UserLogic, and status codes not handled here go to the base class.
 */
package com.vallenix.android.servant;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.servant.logic.UserLogic;
import com.vallenix.android.servant.util.ActivityUtils;
import com.vallenix.android.servant.util.UniUtils;

public class UniRuntime extends FbRuntime {

    private UniRuntime() {
    }

    public static void init(){
        if (me == null) {
            synchronized (FbRuntime.class) {
                if (me == null) {
                    me = new UniRuntime();
                }
            }
        }
    }

    @Override
    public void startNotifyService(){
        Context context = UniApplication.getInstance().getApplicationContext();
        PushManager.startWork(context, 0, UniUtils.getBdServiceApiKey());
    }

    @Override
    public void stopNotifyService(){
        Context context = UniApplication.getInstance().getApplicationContext();
        PushManager.stopWork(context);
    }

    @Override
    public String getLoginUserIdentity(){
        // A user who is not logged in is logged and reported as "unlogin" instead of an id.
        try {
            int userId = UserLogic.getInstance().getUserId();
            return String.valueOf(userId);
        }
        catch (NotLoginException e) {
            L.e(this, e);
            return "unlogin";
        }
    }

    @Override
    public boolean isUserLogin(){
        return UserLogic.getInstance().isUserLogin();
    }

    @Override
    public void onHttpStatusCodeError(HttpStatusException e) {
        int code = e.getStatusCode();
        // Code 402 shows a server-error toast for free packages and an expiry toast otherwise,
        // then goes back to the home screen in both cases.
        if (code == 402) {//账号过期
            if(com.vallenix.android.servant.AppConfig.getInstance().getConfig().isFree()){
                UIUtils.toast(R.string.tip_load_failed_server_error);
            }else{
                UIUtils.toast(R.string.account_expired);
            }
            ActivityUtils.toHome(getCurrentActivity());
        } else if (code == 406) {//踢出去
            // The kick-out message includes the current account; the user is sent to login, then
            // finishAll is called with the current activity.
            String message = FbApplication.getInstance()
                    .getString(R.string.been_kick_out, UserLogic.getInstance().getUserAccount());
            FbActivity activity = getCurrentActivity();
            ActivityUtils.toLogin(activity, message);
            ActivityUtils.finishAll(activity.getContextDelegate(), activity);
        } else if (code == 408) {//业务切换中
            UIUtils.toast(R.string.quiz_switching);
        } else if (code == 412) {
            // Code 412 restarts the home activity with "reload_flag" set to true.
            Intent intent = new Intent(getCurrentActivity(), ActivityUtils.getHomeActivityClass());
            intent.putExtra("reload_flag", true);
            getCurrentActivity().startActivity(intent);
        } else {//其它
            super.onHttpStatusCodeError(e);
        }
    }
}
