/*
 * Mutable bean holding the content of a share: text, title, description, an id, and four separate
 * URLs. The fields are read and written only through the getters and setters, and the class adds
 * no logic of its own. The integer constants are report type codes that nothing in this class
 * reads.
 */
package com.vallenix.android.uni.data;

import com.vallenix.android.common.data.BaseData;

public class ShareInfo extends BaseData {
    /**
     * The codes are 1, 2, 3 and 5 with no 4, so callers must not treat them as a contiguous range
     * or use them as array indexes.
     */
    public static final int USER_REPORT = 1;
    public static final int PAPER_REPORT = 2;
    public static final int QUICK_REPORT = 3;
    public static final int RANK_REPORT = 5;

    /**
     * Every field starts as null and each setter stores any value it is given, including null or
     * empty, without checking it.
     */
    private String text;
    private String title;
    private String description;
    private String sharedId;
    private String shareUrl;
    private String thumbUrl;
    private String jumpUrl;
    private String imageUrl;

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSharedId() {
        return sharedId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * shareUrl is kept apart from thumbUrl, jumpUrl and imageUrl, and each setter changes only its
     * own field.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSharedId(String sharedId) {
        this.sharedId = sharedId;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
