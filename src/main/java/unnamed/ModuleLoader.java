package unnamed;

import android.app.Application;

import java.util.ServiceLoader;

/**
 * Starts the feature modules a build carries that register themselves as services
 * (META-INF/services/unnamed.ModuleLoader$Module): each is created and started with the app.
 */
public class ModuleLoader {
    /** A module started with the app. */
    public interface Module {
        void onLoad(Application application);
    }

    /** Starts the registered modules; returns how many there were. */
    public int load(Application application) {
        int count = 0;
        for (Module module : ServiceLoader.load(Module.class, ModuleLoader.class.getClassLoader())) {
            module.onLoad(application);
            count++;
        }
        return count;
    }
}
