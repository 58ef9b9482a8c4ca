package unnamed;

import android.app.Application;

/**
 * The study manuals feature: tied to the app at start-up; its screens and downloads take the app's context from here.
 */
public class ManualModule {
    private static final ManualModule INSTANCE = new ManualModule();
    private Application application;

    public static ManualModule getInstance() {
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
            throw new IllegalStateException("ManualModule.init has not run");
        }
        return application;
    }
}
