// Stand-in for the Easemob customer-service (kefu) SDK classes com.hyphenate.chat.Message/EMImageMessageBody (not served; io.hyphenate:hyphenate-chat has no Message): an image message body.
package com.hyphenate.chat;

/** An image: the local file and/or the server's thumbnail URL. */
public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;
    private final String thumbnailUrl;

    public EMImageMessageBody(String localUrl, String thumbnailUrl) {
        this.localUrl = localUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    /** The image file on this device, or null. */
    public String getLocalUrl() {
        return localUrl;
    }

    /** The thumbnail on the server, or null. */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
