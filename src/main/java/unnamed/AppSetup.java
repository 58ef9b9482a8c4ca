package unnamed;

import android.app.Application;
import android.util.Log;

import java.io.File;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The first steps of the app's start in the main process. {@link #prepare()}: an error that RxJava
 * can no longer deliver (its stream was disposed, e.g. a screen closed during a request) is logged
 * instead of ending the app. {@link #init(Application)}: the preferences and the app's cache and
 * log folders.
 */
public class AppSetup {
    private static final AppSetup INSTANCE = new AppSetup();

    public static AppSetup getInstance() {
        return INSTANCE;
    }

    public static void prepare() {
        RxJavaPlugins.setErrorHandler(e -> {
            Throwable cause = e instanceof UndeliverableException && e.getCause() != null ? e.getCause() : e;
            Log.w("AppSetup", "undeliverable error", cause);
        });
    }

    public void init(Application application) {
        ModulePreferences.init(application);
        new File(application.getCacheDir(), "http").mkdirs();
        new File(application.getFilesDir(), "logs").mkdirs();
    }
}
