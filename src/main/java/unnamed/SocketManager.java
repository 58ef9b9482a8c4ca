package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the push connection's messages to the screens listening for them. */
public class SocketManager {
    private static final SocketManager INSTANCE = new SocketManager();

    private final List<SocketEventHub.Listener> listeners = new CopyOnWriteArrayList<>();

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    public void addListener(SocketEventHub.Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(SocketEventHub.Listener listener) {
        listeners.remove(listener);
    }

    /** A message came in: every listener is told. */
    public void onMessage(String type, Object data) {
        for (SocketEventHub.Listener listener : listeners) {
            listener.onMessage(type, data);
        }
    }
}
