package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** Whether the user may use a chat function (IMApis). */
public class CheckPermission extends BaseData {
    /** Whether the user may send in the chat. */
    private boolean chat;

    public boolean isChat() {
        return chat;
    }
}
