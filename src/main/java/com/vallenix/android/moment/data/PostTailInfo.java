package com.vallenix.android.moment.data;

import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;

/** The link shown under a post: its text and the address it opens. */
public class PostTailInfo extends BaseData implements Serializable {
    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
