package com.vallenix.android.business.ke.data;

import com.vallenix.android.common.data.BaseData;

/** One encoding of an episode's media: its format (quality) and where it plays from. */
public class MediaMeta extends BaseData {
    public int format;
    public String url;

    public int getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}
