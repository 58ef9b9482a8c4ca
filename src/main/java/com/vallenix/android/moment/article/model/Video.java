package com.vallenix.android.moment.article.model;

import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;

/** A video attached to a post or an article: its cover image and the address of its source. */
public class Video extends BaseData implements Serializable {
    private String coverURL;
    private String sourceURL;

    public String getCoverURL() {
        return coverURL;
    }

    public String getSourceURL() {
        return sourceURL;
    }
}
