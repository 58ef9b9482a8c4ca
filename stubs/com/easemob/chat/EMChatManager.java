// Stand-in for the Easemob chat SDK 2.x (com.easemob, not served): sends messages and keeps conversations.
// There is no chat server here: a sent message is stored in its conversation and the send fails
// with a "not connected" error.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

/** Sends messages and keeps the conversations of this process. */
public class EMChatManager {
    /** Error code of a send while not connected. */
    public static final int ERROR_NOT_CONNECTED = -1001;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, EMConversation> conversations = new HashMap<>();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** The conversation with {@code userName}, created empty when new. */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    /** Stores the message in its conversation; the send fails because no server is connected. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        getConversation(message.getTo()).addMessage(message);
        if (callback != null) {
            callback.onError(ERROR_NOT_CONNECTED, "not connected to the chat server");
        }
    }
}
