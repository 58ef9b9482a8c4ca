package com.vallenix.android.module.feed.model;

import com.vallenix.android.common.data.BaseData;

/** A favoured news article: its id, title, page address and list cursor (score); selected while editing. */
public class Article extends BaseData {
    private String id;
    private String title;
    private String contentURL;
    private long score;
    public transient boolean selected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContentURL() {
        return contentURL;
    }

    public long getScore() {
        return score;
    }
}
