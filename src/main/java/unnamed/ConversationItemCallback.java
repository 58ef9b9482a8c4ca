package unnamed;

import com.vallenix.android.im.data.conversation.Conversation;

/** What a click on a conversation row does. */
public interface ConversationItemCallback {
    void onConversationClick(Conversation conversation);
}
