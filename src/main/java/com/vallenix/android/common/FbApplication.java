package com.vallenix.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.constant.FbUrlConst;

import unnamed.AppRuntime;
import unnamed.UserSession;

/**
 * The older framework's view of the application. The running Application is uni.UniTinkerApplication
 * (with uni.UniApplication as its ApplicationLike), so this is not an Application itself: it wraps the
 * running Application context that unnamed.AppRuntime holds, and answers the older callers from it.
 */
public class FbApplication extends ContextWrapper {

    private static volatile FbApplication me;

    protected FbApplication(Context base) {
        super(base);
    }

    /** The running application's context (a new host application, as each test makes, gets a new one). */
    public static FbApplication getInstance() {
        if (me == null || isStale()) {
            synchronized (FbApplication.class) {
                if (me == null || isStale()) {
                    Context context = AppRuntime.getInstance().getContext();
                    if (context == null) {
                        throw new IllegalStateException("The application is not started yet");
                    }
                    me = new FbApplication(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return me;
    }

    private static boolean isStale() {
        Context context = AppRuntime.getInstance().getContext();
        return context != null && me.getBaseContext() != (context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    /** Sets up FbRuntime with the login state of the running app's user session. */
    public void initRuntime() {
        synchronized (FbRuntime.class) {
            if (FbRuntime.me == null) {
                FbRuntime.me = new FbRuntime() {
                    @Override
                    public String getLoginUserIdentity() {
                        return UserSession.getInstance().getMyId();
                    }

                    @Override
                    public boolean isUserLogin() {
                        return UserSession.getInstance().isLoggedIn();
                    }
                };
            }
        }
    }

    public String getLoginUserIdentity() {
        return FbRuntime.getInstance().getLoginUserIdentity();
    }

    public boolean isUserLogin() {
        return FbRuntime.getInstance().isUserLogin();
    }

    public Activity getCurrentActivity() {
        return FbRuntime.getInstance().getCurrentActivity();
    }

    public FbUrlConst getUrlConst() {
        return FbConstHelper.getUrlConst();
    }

    public int getPlatformCode() {
        return Build.VERSION.SDK_INT;
    }

    /** The active network's type name ("WIFI", "MOBILE", ...), or "NONE" when not connected. */
    public String getNetworkDesc() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        String subtype = info.getSubtypeName();
        return subtype == null || subtype.length() == 0
                ? info.getTypeName() : info.getTypeName() + "_" + subtype;
    }
}
