package unnamed;

import android.app.Application;

/**
 * The payment feature (orders, pay screens): tied to the app at start-up; its screens and requests take the app's context from here.
 */
public class PaymentModule {
    private static final PaymentModule INSTANCE = new PaymentModule();
    private Application application;

    public static PaymentModule getInstance() {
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
            throw new IllegalStateException("PaymentModule.init has not run");
        }
        return application;
    }
}
