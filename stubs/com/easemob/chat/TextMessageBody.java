// Stand-in for the Easemob chat SDK 2.x (com.easemob, not served): a text message body.
package com.easemob.chat;

/** A text message body. */
public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
