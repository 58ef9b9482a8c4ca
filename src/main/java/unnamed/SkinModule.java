package unnamed;

import android.app.Application;

/**
 * The app's skins (colour sets of the screens): tied to the app at start-up; the skin in use is read with the app's context from here.
 */
public class SkinModule {
    private static final SkinModule INSTANCE = new SkinModule();
    private Application application;

    public static SkinModule getInstance() {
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
            throw new IllegalStateException("SkinModule.init has not run");
        }
        return application;
    }
}
