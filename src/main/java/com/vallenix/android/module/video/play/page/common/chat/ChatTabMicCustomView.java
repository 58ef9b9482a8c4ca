package com.vallenix.android.module.video.play.page.common.chat;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.ChatTabSelectable;

/** The mic tab of the chat panel. */
public class ChatTabMicCustomView extends TextView implements ChatTabSelectable {
    public boolean portrait;
    public boolean selected;

    public ChatTabMicCustomView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("连麦");
        render();
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        render();
    }

    @Override
    public void setTabSelected(boolean selected) {
        this.selected = selected;
        render();
    }

    private void render() {
        setTextColor(selected ? 0xFF3C7CFC : portrait ? 0xFF333333 : 0xFFFFFFFF);
    }
}
