package com.vallenix.android.im.data.group;

import com.vallenix.android.common.data.BaseData;

/** The summary of a user's IM group (IMApis). */
public class ImUserGroupSummary extends BaseData {
    private String groupId;
    private int unreadAtMeMessageCount;

    public String getGroupId() {
        return groupId;
    }

    /** Unread messages of the group that mention the user. */
    public int getUnreadAtMeMessageCount() {
        return unreadAtMeMessageCount;
    }
}
