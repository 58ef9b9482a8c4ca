package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.vallenix.android.im.data.conversation.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the user's recent IM conversations (private and group chats), the latest first, each with
 * its latest message; again on each refresh until stopped.
 */
public class ConversationLoader {
    private final MutableLiveData<List<Conversation>> conversations = new MutableLiveData<>();
    private boolean stopped;

    public LiveData<List<Conversation>> getConversations() {
        return conversations;
    }

    public void start() {
        stopped = false;
        refresh();
    }

    public void stop() {
        stopped = true;
    }

    public void refresh() {
        if (stopped) {
            return;
        }
        List<Conversation> list = new ArrayList<>();
        for (TIMConversation chat : TIMManager.getInstance().getConversationList()) {
            if (chat.getType() != TIMConversationType.C2C && chat.getType() != TIMConversationType.Group) {
                continue;
            }
            Conversation conversation = new Conversation(chat);
            TIMMessage last = chat.getLastMsg();
            if (last != null) {
                conversation.setLastMessage(MessageHelper.getSummary(last));
                conversation.setLastMessageTime(last.timestamp() * 1000L);
            }
            list.add(conversation);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
        conversations.setValue(list);
    }
}
