package unnamed;

import android.app.Application;

/**
 * The mock exam feature: tied to the app at start-up, with the key-value store where it keeps unfinished exams.
 */
public class MockExamModule {
    private static final MockExamModule INSTANCE = new MockExamModule();
    private Application application;
    private KvStore kvStore;

    public static MockExamModule getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("MockExamModule.init has not run");
        }
        return application;
    }

    public void setKvStore(KvStore kvStore) {
        this.kvStore = kvStore;
    }

    public KvStore getKvStore() {
        if (kvStore == null) {
            throw new IllegalStateException("MockExamModule has no store");
        }
        return kvStore;
    }
}
