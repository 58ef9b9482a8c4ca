package com.vallenix.android.business.ke.data;

import com.vallenix.android.common.data.BaseData;

/** One encoding of an episode's media: its format (quality) and where it plays from. */
public class MediaMeta extends BaseData {
    /** The words for each format (quality). */
    public static final java.util.Map<Integer, String> MEDIA_QUALITY_DESC = new java.util.HashMap<>();

    static {
        MEDIA_QUALITY_DESC.put(1, "标清");
        MEDIA_QUALITY_DESC.put(2, "高清");
        MEDIA_QUALITY_DESC.put(3, "超清");
    }

    public int format;
    public String url;
    /** The video's size in pixels (0 when unknown). */
    public int width;
    public int height;

    public int getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
