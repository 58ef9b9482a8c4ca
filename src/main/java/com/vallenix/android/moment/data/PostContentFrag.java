package com.vallenix.android.moment.data;

import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;

/**
 * One piece of a post's text as the editor builds it: type 1 is plain text, type 3 a topic
 * ("#topic# "); display is the text shown.
 */
public class PostContentFrag extends BaseData implements Serializable {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_TOPIC = 3;

    private int type;
    private String display;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
