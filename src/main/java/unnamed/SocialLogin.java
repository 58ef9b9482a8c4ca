package unnamed;

/**
 * Sign-in through QQ, WeChat and Weibo: their app ids and the logo their sign-in pages show. The
 * sign-in apps are never installed here, so {@link #isAvailable} answers false for each and the
 * login screen offers the password login only.
 */
public class SocialLogin {
    public static final String QQ = "qq";
    public static final String WECHAT = "wechat";
    public static final String WEIBO = "weibo";

    private static String qqAppId;
    private static String wechatAppId;
    private static String weiboAppKey;
    private static int logoRes;

    public static void init(String qq, String wechat, String weibo, int logo) {
        qqAppId = qq;
        wechatAppId = wechat;
        weiboAppKey = weibo;
        logoRes = logo;
    }

    /** Whether sign-in through this platform can be offered: its app must be installed ("not installed" here). */
    public static boolean isAvailable(String platform) {
        return false;
    }

    public static int getLogoRes() {
        return logoRes;
    }
}
