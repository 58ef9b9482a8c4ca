package com.vallenix.android.im.data.conversation;

import com.vallenix.android.common.data.BaseData;
import com.tencent.imsdk.TIMConversation;

import java.util.Objects;

/** A conversation as the lists show it: its IM conversation, name, avatar and latest message. */
public class Conversation extends BaseData {
    private final transient TIMConversation timConversation;
    private String name;
    private String avatarUrl;
    private String lastMessage;
    private long lastMessageTime;

    public Conversation(TIMConversation timConversation) {
        this.timConversation = timConversation;
        this.name = timConversation.getPeer();
    }

    public TIMConversation getTimConversation() {
        return timConversation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    /** One conversation: the same type and peer. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Conversation)) {
            return false;
        }
        TIMConversation other = ((Conversation) o).timConversation;
        return timConversation.getType() == other.getType()
                && Objects.equals(timConversation.getPeer(), other.getPeer());
    }

    @Override
    public int hashCode() {
        return Objects.hash(timConversation.getType(), timConversation.getPeer());
    }
}
