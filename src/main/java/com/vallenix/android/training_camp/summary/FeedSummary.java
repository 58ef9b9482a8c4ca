/*
 * Feed article data read by news steps: an id, a title, a content URL and image URLs.
 */
package com.vallenix.android.training_camp.summary;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.CollectionUtils;

/**
 * 新闻
 */

public class FeedSummary extends BaseData {
    public String id;
    public String title;
    public String contentURL;
    public List<String> imgURLs;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContentURL() {
        return contentURL;
    }

    /**
     * Returns the first image URL, or null when imgURLs is empty.
     */
    public String getThumbnailUrl() {
        return CollectionUtils.isEmpty(imgURLs) ? null : imgURLs.get(0);
    }
}
