package com.vallenix.android.servant.data.profile;

/**
 * One message as its detail gives it: the inbox row's fields and the message's content (UBB).
 */
public class Message extends UserMessage {

    private String content;

    public String getContent() {
        return content;
    }
}
