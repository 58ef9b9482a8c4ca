/*
 * A media accessory with a description and a URL, always reporting type 184.
 */
package com.vallenix.android.servant.data.sikao;

import com.vallenix.android.servant.data.question.Accessory;

public class MediaAccessory extends Accessory {

    private static final String SUFFIX_M3U8 = "m3u8";
    private static final String SUFFIX_MP3 = "mp3";

    private String desc;

    private String url;

    @Override
    public int getType() {
        return 184;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        // This rewrites the field itself, so "a/b.m3u8" becomes "a/b.mp3" for good. A null url
        // throws a NullPointerException.
        if (url.endsWith(SUFFIX_M3U8)) {
            url = url.substring(0, url.length() - SUFFIX_M3U8.length()) + SUFFIX_MP3;
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
