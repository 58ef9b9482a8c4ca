/*
 * Getter-only pair of strings, an image and a URL, with no setter or constructor shown to fill
 * them.
 */
package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;

public class JamPopular extends BaseData {
    private String jamPopularImage;
    private String jamPopularUrl;

    public String getJamPopularImage() {
        return jamPopularImage;
    }

    public String getJamPopularUrl() {
        return jamPopularUrl;
    }
}
