package unnamed;

import android.app.Application;

/**
 * The exercise feature (practice sessions): tied to the app at start-up, with the key-value store where it keeps unfinished exercises.
 */
public class ExerciseModule {
    private static final ExerciseModule INSTANCE = new ExerciseModule();
    private Application application;
    private KvStore kvStore;

    public static ExerciseModule getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("ExerciseModule.init has not run");
        }
        return application;
    }

    public void setKvStore(KvStore kvStore) {
        this.kvStore = kvStore;
    }

    public KvStore getKvStore() {
        if (kvStore == null) {
            throw new IllegalStateException("ExerciseModule has no store");
        }
        return kvStore;
    }
}
