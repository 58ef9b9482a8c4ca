package unnamed;

import android.app.Application;

/**
 * The offline (classroom) courses feature: tied to the app at start-up, with the WeChat app id its
 * sign-up and payment go through.
 */
public class OfflineCourseModule {
    private static final OfflineCourseModule INSTANCE = new OfflineCourseModule();
    private Application application;
    private String wechatAppId = "";

    public static OfflineCourseModule getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("OfflineCourseModule.init has not run");
        }
        return application;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }
}
