package unnamed;

import com.tencent.imsdk.TIMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Unread instant messages by sender: the messages from others that came in this session and are not read. */
public class ImUnreadManager {
    private static final ImUnreadManager INSTANCE = new ImUnreadManager();
    private final Map<String, Integer> unread = new HashMap<>();

    private ImUnreadManager() {
        IMMessageManager.getInstance().addListener(this::onNewMessages);
    }

    public static ImUnreadManager getInstance() {
        return INSTANCE;
    }

    private synchronized void onNewMessages(List<TIMMessage> messages) {
        if (messages == null) {
            return;
        }
        for (TIMMessage message : messages) {
            if (!message.isSelf() && !message.isRead() && message.getSender() != null) {
                unread.merge(message.getSender(), 1, Integer::sum);
            }
        }
    }

    /** Hands the unread count from {@code peer} (a user id) to the callback. */
    public void queryUnreadCount(String peer, Function<Integer, Boolean> callback) {
        int count;
        synchronized (this) {
            count = unread.getOrDefault(peer, 0);
        }
        callback.apply(count);
    }
}
