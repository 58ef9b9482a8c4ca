package unnamed;

import android.app.Application;

/**
 * The like feature (likes on posts, comments and answers): tied to the app at start-up; its screens and requests take the app's context from here.
 */
public class LikeModule {
    private static final LikeModule INSTANCE = new LikeModule();
    private Application application;

    public static LikeModule getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public boolean isInitialized() {
        return application != null;
    }

    /** The app this module works in; it must have been set up. */
    public Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("LikeModule.init has not run");
        }
        return application;
    }
}
