package unnamed;

import android.app.Application;

/**
 * The notes feature (notes and marks on questions and lecture videos): tied to the app at start-up,
 * with the store of the marks set on videos.
 */
public class NoteModule {
    private static final NoteModule INSTANCE = new NoteModule();
    private Application application;
    private VideoMarks.Store markStore;

    public static NoteModule getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("NoteModule.init has not run");
        }
        return application;
    }

    public void setMarkStore(VideoMarks.Store markStore) {
        this.markStore = markStore;
    }

    public VideoMarks.Store getMarkStore() {
        if (markStore == null) {
            throw new IllegalStateException("NoteModule has no mark store");
        }
        return markStore;
    }
}
