package unnamed;

import android.app.Application;

/**
 * The in-app messages feature (notifications list, unread counts): tied to the app at start-up; its screens and requests take the app's context from here.
 */
public class MessageModule {
    private static final MessageModule INSTANCE = new MessageModule();
    private Application application;

    public static MessageModule getInstance() {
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
            throw new IllegalStateException("MessageModule.init has not run");
        }
        return application;
    }
}
