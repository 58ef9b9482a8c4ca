package com.vallenix.android.module.video.play.page.common.chat;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.ChatTabSelectable;

/** The chat tab: its title (chat or teacher), the users online in landscape, and whether the filter is open. */
public class ChatTabMsgCustomView extends TextView implements ChatTabSelectable {
    public String title = "";
    public int onlineCount;
    public boolean expanded;
    public boolean portrait;
    public boolean selected;

    public ChatTabMsgCustomView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setTitle(String title) {
        this.title = title;
        render();
    }

    public void setOnlineCount(int count) {
        this.onlineCount = count;
        render();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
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
        // The count is shown in landscape only; portrait has its own line above the tabs.
        String count = !portrait && onlineCount > 0 ? String.format("(%s人)", onlineCount) : "";
        setText(title + count + (expanded ? " ▲" : " ▼"));
        setTextColor(selected ? 0xFF3C7CFC : portrait ? 0xFF333333 : 0xFFFFFFFF);
    }
}
