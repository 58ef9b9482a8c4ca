package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Finds screens that stay in memory after they are closed: 10 seconds after an activity is
 * destroyed (and a garbage collection) it must be gone; one still reachable is logged as a leak.
 */
public class LeakWatcher {
    private static final long DELAY_MS = 10_000;
    private static Application watched;

    public static synchronized void init(Application application) {
        if (watched == application) {
            return;
        }
        watched = application;
        final Handler handler = new Handler(Looper.getMainLooper());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                final WeakReference<Activity> ref = new WeakReference<>(activity);
                final String name = activity.getClass().getName();
                handler.postDelayed(() -> {
                    Runtime.getRuntime().gc();
                    if (ref.get() != null) {
                        Log.w("LeakWatcher", "still in memory after it was closed: " + name);
                    }
                }, DELAY_MS);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
        });
    }
}
