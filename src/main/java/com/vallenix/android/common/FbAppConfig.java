package com.vallenix.android.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vallenix.android.uni.BuildConfig;

/**
 * The app's build facts: version, channel, app code and which server it talks to. The values
 * come from the build (BuildConfig); {@link #init(Context)} replaces the version and package by
 * the installed package's. An app may install its own subclass as the instance.
 */
public class FbAppConfig {

    /** The server group the build talks to (BuildConfig.FLAVOR_server). */
    public enum ServerType {
        DEV, TEST, ONLINE;

        static ServerType of(String flavor) {
            if ("dev".equalsIgnoreCase(flavor)) {
                return DEV;
            }
            if ("test".equalsIgnoreCase(flavor)) {
                return TEST;
            }
            return ONLINE;
        }
    }

    protected static FbAppConfig me;

    private String versionName = BuildConfig.VERSION_NAME;
    private int versionCode = BuildConfig.VERSION_CODE;
    private String packageName = BuildConfig.APPLICATION_ID;

    protected FbAppConfig() {
    }

    public static FbAppConfig getInstance() {
        if (me == null) {
            synchronized (FbAppConfig.class) {
                if (me == null) {
                    me = new FbAppConfig();
                }
            }
        }
        return me;
    }

    /** Reads the installed package's name and version; the build's values stay if it can't. */
    public void init(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        packageName = app.getPackageName();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(packageName, 0);
            if (info.versionName != null) {
                versionName = info.versionName;
            }
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // Keep the build's version.
        }
    }

    /** The version name, e.g. "6.14.9". */
    public String getVersion() {
        return versionName;
    }

    /** The product id the engine library is told; this build configures none. */
    public int getProductId() {
        return 0;
    }

    /** The client type the engine library is told: 2, Android (as EngineManager's setClientInfo). */
    public int getClientType() {
        return 2;
    }

    /** The app's id as the engine library is told it: the product id. */
    public int getAppId() {
        return getProductId();
    }

    /** The version as the engine library is told it: the version name. */
    public String getAppVersion() {
        return versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The distribution channel (vendor), e.g. "sj360". */
    public String getChannel() {
        return BuildConfig.FLAVOR_channel;
    }

    /** The course set the build is made for, e.g. "xingce": the older framework's urls carry it. */
    public String getAppIndentity() {
        return BuildConfig.COURSE_SET_PREFIX;
    }

    /** The distribution channel under the older framework's name. */
    public String getVendor() {
        return getChannel();
    }

    /** The app's home screen (the activity the manifest starts after the welcome screen). */
    public Class<?> getHomeActivityClass() {
        return com.vallenix.android.module.home.HomeActivity.class;
    }

    /** The app's login screen. */
    public Class<?> getLoginActivityClass() {
        return com.vallenix.android.uni.activity.portal.LoginActivity.class;
    }

    public String getAppName() {
        return BuildConfig.APP_CODE;
    }

    /** The app's official Weibo account (shares credit it): the one the about screen names. */
    public String getWeiboAccount() {
        return unnamed.AppInfo.getInstance().getWeiboAccount();
    }

    public String getAppCode() {
        return BuildConfig.APP_CODE;
    }

    /** Whether this build is the vallenix-branded app (its package is one of vallenix's). */
    public boolean isVallenix() {
        return getPackageName().startsWith("com.vallenix.");
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public ServerType getServerType() {
        return ServerType.of(BuildConfig.FLAVOR_server);
    }

    /** Whether the build talks to a test or development server rather than the online one. */
    public boolean isTestEnv() {
        return getServerType() != ServerType.ONLINE;
    }

    /** Whether the search services answer on their alternate (test) host. */
    public boolean useAlternateHost() {
        return isTestEnv();
    }

    public boolean isTestEnvironment() {
        return isTestEnv();
    }

    public boolean isTestServer() {
        return isTestEnv();
    }

    public boolean isNotOnline() {
        return isTestEnv();
    }
}
