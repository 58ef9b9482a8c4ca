package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;

/**
 * Which activity is in front: registered on the Application at start-up (ProcessInitializer), it
 * follows resumes and destroys. {@link #currentActivity} is the front one when it is one of the
 * app's FbActivity screens.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public FbActivity currentActivity;
    private Activity current;
    private Application registeredOn;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public static ActivityTracker instance() {
        return INSTANCE;
    }

    /** The activity in front, or null when none is. */
    public static Activity getCurrentActivity() {
        return INSTANCE.current;
    }

    public Activity currentActivity() {
        return current;
    }

    /** Follows the activities of this application (once; a new application replaces the old one). */
    public synchronized void register(Application application) {
        if (registeredOn != application) {
            if (registeredOn != null) {
                registeredOn.unregisterActivityLifecycleCallbacks(this);
            }
            application.registerActivityLifecycleCallbacks(this);
            registeredOn = application;
            setCurrent(null);
        }
    }

    private void setCurrent(Activity activity) {
        current = activity;
        currentActivity = activity instanceof FbActivity ? (FbActivity) activity : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current == activity) {
            setCurrent(null);
        }
    }
}
