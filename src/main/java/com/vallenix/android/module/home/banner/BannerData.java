package com.vallenix.android.module.home.banner;

import com.vallenix.android.common.data.BaseData;

/** The banner line of a course's home card (BannerApis): its text and where it leads; read by Gson. */
public class BannerData extends BaseData {
    private String bannerString;
    private String url;

    public String getBannerString() {
        return bannerString;
    }

    public String getUrl() {
        return url;
    }
}
