package unnamed;

import android.app.Application;

import com.vallenix.android.common.FbAppConfig;

/**
 * What every process of the app needs first: the app's runtime context, the build facts read from
 * the installed package, and the tracker of the activity in front.
 */
public class ProcessInitializer {
    public static void init(Application application) {
        AppRuntime.getInstance().init(application);
        FbAppConfig.getInstance().init(application);
        ActivityTracker.getInstance().register(application);
    }
}
