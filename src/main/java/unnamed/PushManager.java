package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * The push channels of the phone makers (Xiaomi, OPPO): their app ids and keys are set first,
 * then {@link #init} registers the app. The makers' push SDKs can't be had here: registering
 * answers "no push token", so the app gets no pushes (it polls as without push).
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String oppoAppKey;
    private String oppoAppSecret;
    private String token;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setXiaomiAppId(String id) {
        this.xiaomiAppId = id;
    }

    public void setXiaomiAppKey(String key) {
        this.xiaomiAppKey = key;
    }

    public void setOppoAppKey(String key) {
        this.oppoAppKey = key;
    }

    public void setOppoAppSecret(String secret) {
        this.oppoAppSecret = secret;
    }

    public void init(Application application) {
        if (xiaomiAppId == null || xiaomiAppKey == null || oppoAppKey == null || oppoAppSecret == null) {
            throw new IllegalStateException("push ids and keys must be set before init");
        }
        token = null;
        Log.i("PushManager", "no maker push channel on this device: pushes are off");
    }

    /** The push token of this device, null while there is none. */
    public String getToken() {
        return token;
    }
}
