package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.vallenix.android.common.activity.FbActivity;

/**
 * The running app as the screens see it: the application's context (from {@link AppRuntime}),
 * its strings and resources, and the screen in front (from {@link ActivityTracker});
 * {@link #currentActivity} is that screen when it is one of the app's FbActivity screens.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    /** The front FbActivity screen, brought up to date by {@link #getInstance()}. */
    public FbActivity currentActivity;

    public static AppContext getInstance() {
        INSTANCE.currentActivity = ActivityTracker.getInstance().currentActivity;
        return INSTANCE;
    }

    /** The application's context. */
    public static Context get() {
        return AppContextHolder.getContext();
    }

    public static Application getApp() {
        return AppContextHolder.getApp();
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    /** The front FbActivity screen, or null. */
    public FbActivity getTopActivity() {
        return ActivityTracker.getInstance().currentActivity;
    }

    /** The screen in front, else the application's context. */
    public Context getCurrentContext() {
        Activity current = ActivityTracker.getCurrentActivity();
        return current != null ? current : getContext();
    }

    /** A key of the logged-in user for values kept per user (a guest's is "0"). */
    public String getUserKey() {
        return String.valueOf(UserSession.getInstance().getUserId());
    }
}
