/*
 * Holds the home-page popup that MarketApis.popup returns: a jump URL and its type, where isH5 is
 * true only for type 1.
 */
package com.vallenix.android.module.home.advert;

import com.vallenix.android.common.data.BaseData;

/**
 * 描述: 首页弹窗
 */
public class HomePopup extends BaseData {
    /** 跳转方式为 h5 */
    private final int URL_TYPE_H5 = 1;

    private int urlType;
    private String url;

    public int getUrlType() {
        return urlType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isH5() {
        return urlType == URL_TYPE_H5;
    }
}
