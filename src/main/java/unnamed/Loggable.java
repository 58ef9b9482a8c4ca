package unnamed;

/** An object that writes its own debug, error and remote log lines under its debug tag. */
public interface Loggable {

    void d(String message);

    void d(String key, String message);

    void e(String message);

    void e(String key, String message);

    void rd(String key, String message);

    void re(String key, String message);

    String getDebugTag();

    void debugLog(String message);
}
