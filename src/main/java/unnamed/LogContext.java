package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The facts every log record carries: app, version, OS version, device, model and the logged-in
 * user (0 when nobody is). Set at start-up (UniApplication.initLogger); the user follows login and
 * logout.
 */
public class LogContext {
    private static final LogContext INSTANCE = new LogContext();

    private String app = "";
    private String version = "";
    private String osVersion = "";
    private String deviceId = "";
    private String model = "";
    private long userId;

    public static LogContext getInstance() {
        return INSTANCE;
    }

    public LogContext setApp(String app) {
        this.app = app;
        return this;
    }

    public LogContext setVersion(String version) {
        this.version = version;
        return this;
    }

    public LogContext setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public LogContext setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public LogContext setModel(String model) {
        this.model = model;
        return this;
    }

    public LogContext setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public long getUserId() {
        return userId;
    }

    /** The fields as they head a record. */
    public synchronized Map<String, String> toMap() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("app", app);
        m.put("version", version);
        m.put("os", osVersion);
        m.put("device", deviceId);
        m.put("model", model);
        m.put("user", String.valueOf(userId));
        return m;
    }
}
