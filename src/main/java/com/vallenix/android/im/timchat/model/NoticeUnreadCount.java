package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** The count of unread group notices (IMApis). */
public class NoticeUnreadCount extends BaseData {
}
