package unnamed;

import android.content.Context;

import com.tencent.imsdk.TIMConversation;
import com.vallenix.android.im.data.message.Message;

/**
 * A row of the older conversation list: a chat with its last message; rows sort newest first.
 */
public abstract class Conversation implements Comparable<Conversation> {

    protected TIMConversation timConversation;
    protected Message lastMessage;
    protected boolean mentioned;

    public TIMConversation getTimConversation() {
        return timConversation;
    }

    public String getPeerId() {
        return timConversation != null ? timConversation.getPeer() : null;
    }

    public abstract String getName();

    public void setMentioned(boolean mentioned) {
        this.mentioned = mentioned;
    }

    public boolean isMentioned() {
        return mentioned;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** What the row shows under the name: the last message, marked when the user was mentioned. */
    public CharSequence getSummary() {
        CharSequence text = lastMessage != null ? lastMessage.getSummary() : "";
        return mentioned ? "[有人@我] " + text : text;
    }

    public long getLastMessageTime() {
        return lastMessage != null && lastMessage.getTimMessage() != null ? lastMessage.getTimMessage().timestamp() : 0;
    }

    /** Opens the chat of this conversation. */
    public abstract void navToDetail(Context context);

    @Override
    public int compareTo(Conversation other) {
        return Long.compare(other.getLastMessageTime(), getLastMessageTime());
    }
}
