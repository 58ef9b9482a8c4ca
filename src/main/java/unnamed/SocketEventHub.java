package unnamed;

/** The messages the app's push connection hands on, by type. */
public final class SocketEventHub {
    private SocketEventHub() {
    }

    /** Told of every message: its type ("EXERCISE", ...) and its data. */
    public interface Listener {
        void onMessage(String type, Object data);
    }
}
