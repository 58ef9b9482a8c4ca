package unnamed;

import java.util.function.LongSupplier;

/**
 * What the app's request signing needs: the user id (asked on each request, so it follows login
 * and logout), the signing secret and the WeChat app id of the sign-in.
 */
public class AuthConfig {
    private static final AuthConfig INSTANCE = new AuthConfig();
    private LongSupplier userIdSupplier = () -> 0L;
    private String secretKey = "";
    private String wechatAppId = "";

    public static AuthConfig getInstance() {
        return INSTANCE;
    }

    public void setUserIdSupplier(LongSupplier supplier) {
        this.userIdSupplier = supplier;
    }

    public long getUserId() {
        return userIdSupplier.getAsLong();
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }
}
