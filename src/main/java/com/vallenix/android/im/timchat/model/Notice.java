package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** A group notice (IMApis): its text, who last edited it and when. */
public class Notice extends BaseData {
    private long id;
    private String content;
    private String editor;
    private long updatedTime;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getEditor() {
        return editor;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }
}
