package unnamed;

import android.app.Application;

/**
 * The favourites feature (saved questions, lectures and posts): tied to the app at start-up; its screens and requests take the app's context from here.
 */
public class FavoriteModule {
    private static final FavoriteModule INSTANCE = new FavoriteModule();
    private Application application;

    public static FavoriteModule getInstance() {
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
            throw new IllegalStateException("FavoriteModule.init has not run");
        }
        return application;
    }
}
