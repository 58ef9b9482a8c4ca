package com.vallenix.android.im.data.message;

import com.vallenix.android.common.data.BaseData;

/** A message found by a search in one conversation (IMApis): its sender, text and time. */
public class MessageLocatorExt extends BaseData {
    private String sender;
    private String text;
    private long time;

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }
}
