/*
 * Wraps one user notice for a pop-up. The entry type is a non-static inner class, so each instance
 * belongs to an enclosing PopEntry.
 */
package com.vallenix.android.module.jingpinban.home.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.notification_center.list.Notice;

public class PopEntry extends BaseData {

    public UserNoticeEntry userNoticeEntry;

    public class UserNoticeEntry extends BaseData {
        public Notice userNotice;

        public Notice getUserNotice() {
            return userNotice;
        }
    }
}
