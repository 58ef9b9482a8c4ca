package unnamed;

import android.content.Context;

import com.vallenix.android.business.upgrade.VersionInfo;

/**
 * What the shared modules ask about the app they run in (product, version) and how it shows a
 * newer version; the app sets its {@link Provider} at start-up.
 */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    /** The app's answers. */
    public abstract static class Provider {
        public abstract String getProduct();

        public abstract String getVersionName();

        public abstract int getVersionCode();

        public abstract void showUpgrade(Context context, VersionInfo info);
    }

    private Provider provider;

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    private Provider provider() {
        if (provider == null) {
            throw new IllegalStateException("AppInfo has no provider");
        }
        return provider;
    }

    public String getProduct() {
        return provider().getProduct();
    }

    public String getVersionName() {
        return provider().getVersionName();
    }

    public int getVersionCode() {
        return provider().getVersionCode();
    }

    public void showUpgrade(Context context, VersionInfo info) {
        provider().showUpgrade(context, info);
    }

    /** The app's official WeChat account: it goes by the app's name. */
    public static String getWeixinAccount() {
        return appLabel();
    }

    /** The app's official Weibo account: it goes by the app's name. */
    public String getWeiboAccount() {
        return appLabel();
    }

    private static String appLabel() {
        Context context = AppContextHolder.getContext();
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
