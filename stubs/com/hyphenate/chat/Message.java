// Stand-in for the Easemob customer-service (kefu) SDK classes com.hyphenate.chat.Message/EMImageMessageBody (not served; io.hyphenate:hyphenate-chat has no Message): a chat message.
package com.hyphenate.chat;

/** A customer-service chat message and its body. */
public class Message {
    private final EMMessageBody body;

    public Message(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody body() {
        return body;
    }
}
