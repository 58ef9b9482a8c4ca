package unnamed;

import android.app.Application;
import android.widget.ImageView;

/**
 * Sharing of pictures (e.g. a report as an image): tied to the app at start-up with the WeChat app
 * id, the loader of the pictures into views and the check whether sharing is on.
 */
public class ImageShareModule {
    private static final ImageShareModule INSTANCE = new ImageShareModule();

    /** Loads the picture at the url into the view. */
    public interface ImageViewLoader {
        void load(ImageView view, String url);
    }

    /** Whether picture sharing is on. */
    public interface EnabledChecker {
        boolean isEnabled();
    }

    private Application application;
    private String wechatAppId = "";
    private ImageViewLoader imageLoader;
    private EnabledChecker enabledChecker = () -> false;

    public static ImageShareModule getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String wechatAppId) {
        this.application = application;
        this.wechatAppId = wechatAppId;
    }

    public Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("ImageShareModule.init has not run");
        }
        return application;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public void setImageLoader(ImageViewLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void loadImage(ImageView view, String url) {
        if (imageLoader == null) {
            throw new IllegalStateException("ImageShareModule has no image loader");
        }
        imageLoader.load(view, url);
    }

    public void setEnabledChecker(EnabledChecker enabledChecker) {
        this.enabledChecker = enabledChecker;
    }

    public boolean isEnabled() {
        return enabledChecker.isEnabled();
    }
}
