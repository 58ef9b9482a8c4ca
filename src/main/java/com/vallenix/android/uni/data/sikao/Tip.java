package com.vallenix.android.uni.data.sikao;

import com.vallenix.android.common.data.BaseData;

/** A tip from the server, kept for a week in the preferences (the keypoint-extension media tip). */
public class Tip extends BaseData {

    /** The tip's text, in UBB markup. */
    private String content;

    public String getContent() {
        return content;
    }
}
