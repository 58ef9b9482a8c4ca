package unnamed;

/**
 * Sending files to QQ: the QQ app id and the callback told of the outcome (registered with
 * {@link CallbackRegistry}). QQ is never installed here, so {@link #isAvailable()} is false and the
 * share sheets leave QQ out.
 */
public class Transfer {
    private static String qqAppId;
    private static CallbackRegistry.Callback callback;

    public static void setCallback(CallbackRegistry.Callback cb) {
        callback = cb;
        CallbackRegistry.register(cb);
    }

    public static CallbackRegistry.Callback getCallback() {
        return callback;
    }

    public static void setQqAppId(String appId) {
        qqAppId = appId;
    }

    public static String getQqAppId() {
        return qqAppId;
    }

    /** Whether files can go to QQ (its app must be installed: "not installed" here). */
    public static boolean isAvailable() {
        return false;
    }
}
