package unnamed;

import com.tencent.imsdk.TIMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands new instant messages on to the screens that listen for them. */
public class IMMessageManager {
    private static final IMMessageManager INSTANCE = new IMMessageManager();
    private final List<IMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static IMMessageManager getInstance() {
        return INSTANCE;
    }

    public void addListener(IMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IMMessageListener listener) {
        listeners.remove(listener);
    }

    public void onNewMessages(List<TIMMessage> messages) {
        for (IMMessageListener listener : listeners) {
            listener.onNewMessages(messages);
        }
    }
}
