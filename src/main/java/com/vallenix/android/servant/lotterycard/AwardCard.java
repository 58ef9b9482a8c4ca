package com.vallenix.android.servant.lotterycard;

import com.vallenix.android.common.data.BaseData;

/**
 * One award won on a scratch card (type 2): its image, the page that claims it and whether it has
 * been claimed.
 */
public class AwardCard extends BaseData {

    private int id;
    private int type;
    private String imageUrl;
    private String imageCompressedUrl;
    private String url;
    private boolean applied;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageCompressedUrl() {
        return imageCompressedUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isApplied() {
        return applied;
    }
}
