package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;


import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Counts the app's started screens and tells its listeners when the app goes to the background and comes back. */
public final class ActivityMonitor {
    private static final List<AppStatus.Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Set<Activity> STARTED_ACTIVITIES = new HashSet<>();
    private static boolean registered;
    private static int started;

    private ActivityMonitor() {
    }

    public static synchronized void addListener(AppStatus.Listener listener) {
        LISTENERS.add(listener);
        if (registered) {
            return;
        }
        registered = true;
        AppContextHolder.getApp().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (STARTED_ACTIVITIES.add(activity) && started++ == 0) {
                    for (AppStatus.Listener l : LISTENERS) {
                        l.onForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (STARTED_ACTIVITIES.remove(activity) && --started == 0) {
                    for (AppStatus.Listener l : LISTENERS) {
                        l.onBackground(activity);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static synchronized void removeListener(AppStatus.Listener listener) {
        LISTENERS.remove(listener);
    }
}
