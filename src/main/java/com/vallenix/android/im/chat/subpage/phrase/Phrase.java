package com.vallenix.android.im.chat.subpage.phrase;

import com.vallenix.android.common.data.BaseData;

/** A saved quick phrase of the chat (IMApis): its title and its text. */
public class Phrase extends BaseData {
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
