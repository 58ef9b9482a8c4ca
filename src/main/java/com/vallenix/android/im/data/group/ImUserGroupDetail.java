package com.vallenix.android.im.data.group;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The detail of a user's IM group (IMApis). */
public class ImUserGroupDetail extends BaseData {
    private List<ImMessage> unreadAtMeMessages;

    public List<ImMessage> getUnreadAtMeMessages() {
        return unreadAtMeMessages;
    }
}
