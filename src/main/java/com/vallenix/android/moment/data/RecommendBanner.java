/*
 * Holds a recommendation banner's text, jump URL and target id and type; only content and jump URL
 * have setters, and the target fields are only read here.
 */
package com.vallenix.android.moment.data;

import com.vallenix.android.common.data.BaseData;

public class RecommendBanner extends BaseData {
    private String content;
    private String jumpUrl;
    private long targetId;
    private int targetType;

    public void setContent(String content) {
        this.content = content;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getContent() {
        return content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public long getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }
}
