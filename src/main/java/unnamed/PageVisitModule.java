package unnamed;

import android.app.Application;

/**
 * The record of visited pages (recently viewed): tied to the app at start-up; its store takes the app's context from here.
 */
public class PageVisitModule {
    private static final PageVisitModule INSTANCE = new PageVisitModule();
    private Application application;

    public static PageVisitModule getInstance() {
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
            throw new IllegalStateException("PageVisitModule.init has not run");
        }
        return application;
    }
}
