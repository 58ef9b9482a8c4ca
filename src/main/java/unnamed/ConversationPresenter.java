package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * Loads the user's conversations from the IM into a {@link ConversationView} with each one's last
 * message, hands on new messages while the view lives, and deletes conversations.
 */
public class ConversationPresenter {

    private final ConversationView view;

    private final IMMessageListener listener = this::onNewMessages;

    private void onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            ConversationNotifier.getInstance().onNewMessage();
            view.updateMessage(message);
        }
    }

    public ConversationPresenter(ConversationView view, LifecycleOwner owner) {
        this.view = view;
        IMMessageManager.getInstance().addListener(listener);
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                IMMessageManager.getInstance().removeListener(listener);
            }
        });
    }

    public void loadConversations() {
        List<TIMConversation> list = TIMManager.getInstance().getConversationList();
        view.initConversations(list);
        for (TIMConversation conversation : list) {
            TIMMessage last = conversation.getLastMsg();
            if (last != null) {
                view.updateMessage(last);
            }
        }
        view.refresh();
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        return TIMManager.getInstance().deleteConversation(type, peer);
    }
}
