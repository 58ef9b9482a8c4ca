package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The application's context for code without one of its own: the one {@link AppRuntime} holds
 * (set when the Application starts).
 */
public class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return AppRuntime.getInstance().getContext();
    }

    public static Context get() {
        return getContext();
    }

    /** The Application (AppRuntime is given the Application at start-up). */
    public static Application getApp() {
        Context context = getContext();
        return context == null ? null : (Application) context.getApplicationContext();
    }
}
