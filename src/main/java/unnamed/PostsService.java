package unnamed;

import android.app.Application;

/**
 * The community posts service (the discovery feed's posts and their drafts): tied to the app at
 * start-up; drafts are kept under the app's files ("posts/drafts").
 */
public class PostsService {
    private static Application application;

    public static void init(Application app) {
        application = app;
        new java.io.File(app.getFilesDir(), "posts/drafts").mkdirs();
    }

    public static Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("PostsService.init has not run");
        }
        return application;
    }
}
