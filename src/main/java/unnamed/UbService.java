package unnamed;

import android.app.Application;

/**
 * The rich-text (UBB) service of the question viewer: tied to the app at start-up; its renderers take the app's context from here.
 */
public class UbService {
    private static final UbService INSTANCE = new UbService();
    private Application application;

    public static UbService getInstance() {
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
            throw new IllegalStateException("UbService.init has not run");
        }
        return application;
    }
}
