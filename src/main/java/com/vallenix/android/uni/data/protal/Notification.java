package com.vallenix.android.uni.data.protal;

import com.vallenix.android.common.data.BaseData;

/**
 * A notice shown on the home screen until its end time: text or image, a link, and the message it
 * opens when it has one.
 */
public class Notification extends BaseData {
    private int id;
    private String content;
    private String imageUrl;
    private String url;
    private long endTime;
    private int messageId;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getMessageId() {
        return messageId;
    }
}
