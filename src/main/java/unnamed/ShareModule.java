package unnamed;

import android.app.Application;

/**
 * The share feature (share sheets of lectures, reports, posts): tied to the app at start-up; the
 * channels it offers are those of {@link com.vallenix.android.base.util.Share}.
 */
public class ShareModule {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("ShareModule.init has not run");
        }
        return application;
    }
}
