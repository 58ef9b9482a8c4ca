package unnamed;

import android.app.Application;

/**
 * The device facts the app's modules ask for (screen, storage): tied to the app at start-up.
 */
public class DeviceModule {
    private static final DeviceModule INSTANCE = new DeviceModule();
    private Application application;

    public static DeviceModule getInstance() {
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
            throw new IllegalStateException("DeviceModule.init has not run");
        }
        return application;
    }
}
