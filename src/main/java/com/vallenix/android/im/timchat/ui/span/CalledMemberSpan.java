package com.vallenix.android.im.timchat.ui.span;

import android.text.style.BackgroundColorSpan;

/** A mention ("@name ") in the chat input, coloured, holding the mentioned member's id. */
public class CalledMemberSpan extends BackgroundColorSpan {
    private final String text;
    private final String identify;

    public CalledMemberSpan(int color, String text, String identify) {
        super(color);
        this.text = text;
        this.identify = identify;
    }

    public String getText() {
        return text;
    }

    public String getIdentify() {
        return identify;
    }
}
