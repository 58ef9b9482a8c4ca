package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The picture picker and viewer: tied to the app at start-up, with the most pictures one pick may
 * take and where a link in a viewed picture's caption goes.
 */
public class PictureModule {
    private static final PictureModule INSTANCE = new PictureModule();

    /** Opens a link; true when it was taken. */
    public interface UrlHandler {
        boolean open(Context context, String url);
    }

    private Application application;
    private UrlHandler urlHandler;
    private int maxCount = 1;

    public static PictureModule getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("PictureModule.init has not run");
        }
        return application;
    }

    public void setUrlHandler(UrlHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    /** Opens a link of a picture's caption; false when no handler is set or it is not taken. */
    public boolean openUrl(Context context, String url) {
        return urlHandler != null && urlHandler.open(context, url);
    }

    public void setMaxCount(int maxCount) {
        if (maxCount < 1) {
            throw new IllegalArgumentException("maxCount " + maxCount);
        }
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
