/*
 * Banner data with a target url and an image url, exposed only through getters with no setters.
 */
package com.vallenix.android.uni.data.paper;

import com.vallenix.android.common.data.BaseData;

/**
 * 横幅的信息
 */
public class HistoryPaperBanner extends BaseData {
    private String url;
    private String imageUrl;

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
