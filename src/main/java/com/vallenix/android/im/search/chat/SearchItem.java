package com.vallenix.android.im.search.chat;

import com.vallenix.android.common.data.BaseData;

/** A message of one kind in a conversation (IMApis): its sender, text and time. */
public class SearchItem extends BaseData {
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
