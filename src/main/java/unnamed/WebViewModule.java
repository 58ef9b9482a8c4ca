package unnamed;

import android.app.Application;

/**
 * The in-app browser: tied to the app at start-up; its pages take the app's context (cache, cookies) from here.
 */
public class WebViewModule {
    private static final WebViewModule INSTANCE = new WebViewModule();
    private Application application;

    public static WebViewModule getInstance() {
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
            throw new IllegalStateException("WebViewModule.init has not run");
        }
        return application;
    }
}
