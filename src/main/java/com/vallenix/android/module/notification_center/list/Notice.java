/*
 * Plain data holder for one notice shown in the notification lists, with its own label, read
 * state, feedback state and top/pop flags. Fields are public and read through getters. Only the
 * title getter swaps null for an empty string, so other text fields may come back null.
 */
package com.vallenix.android.module.notification_center.list;

import com.vallenix.android.common.data.BaseData;

public class Notice extends BaseData {
    /**
     * Compared against userStatus: NoticeComment skips its read request unless getStatus() equals
     * this value.
     */
    public static final int UNREAD = 0;
    /**
     * Compared against feedbackStatus in alreadyFeedback(); any other value counts as no feedback
     * yet.
     */
    public static final int DONE = 1;


    /**
     * Label attached to a single notice: only an id and a display name.
     */
    public static class Label extends BaseData {
        public long id;
        public String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public long id;
    public String title;
    public String brief;
    public long createdTime;
    public String jumpUrl;
    public Label label;

    public String linkman;
    public int userStatus;
    public boolean needFeedback;
    public int feedbackStatus;
    public boolean top;
    public boolean pop;

    public long getId() {
        return id;
    }

    public String getTitle() {
        // Null becomes "", so callers can use the title without a null check.
        return title == null ? "" : title;
    }

    public String getBrief() {
        return brief;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public Label getLabel() {
        return label;
    }

    public String getLinkman() {
        return linkman;
    }

    /**
     * Returns userStatus, the field that is compared with UNREAD.
     */
    public int getStatus() {
        return userStatus;
    }

    public void setStatus(int status) {
        this.userStatus = status;
    }

    public boolean isNeedFeedback() {
        return needFeedback;
    }

    public boolean alreadyFeedback() {
        return feedbackStatus == DONE;
    }

    public boolean isPop() {
        return pop;
    }

    public boolean isTop() {
        return top;
    }
}
