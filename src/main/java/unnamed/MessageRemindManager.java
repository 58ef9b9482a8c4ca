package unnamed;

import java.util.function.Function;

/** The unread count of "my messages": the instant messages that came in this session. */
public class MessageRemindManager {
    private static final MessageRemindManager INSTANCE = new MessageRemindManager();
    private int unread;

    private MessageRemindManager() {
        IMMessageManager.getInstance().addListener(messages -> {
            synchronized (this) {
                unread += messages == null ? 0 : messages.size();
            }
        });
    }

    public static MessageRemindManager getInstance() {
        return INSTANCE;
    }

    public void queryUnreadCount(Function<Integer, Boolean> callback) {
        int count;
        synchronized (this) {
            count = unread;
        }
        callback.apply(count);
    }
}
