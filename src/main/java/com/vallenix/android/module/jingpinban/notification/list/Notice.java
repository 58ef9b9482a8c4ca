/*
 * Data object for one notice: id, title, optional label, brief text, jump URL, user status and
 * creation time, all read through getters. Only the status can be changed through a setter.
 * getTitle turns a null title into an empty string, while getBrief, getJumpUrl and getLabel return
 * null as it is.
 */
package com.vallenix.android.module.jingpinban.notification.list;

import com.vallenix.android.common.data.BaseData;

public class Notice extends BaseData {

    /**
     * Status value for an unread notice, compared with what getStatus returns.
     */
    public static final int UNREAD = 0;

    private long id;
    private String title;
    private Label label;
    private String brief;
    private String jumpUrl;
    private int userStatus;
    private long createdTime;

    public long getId() {
        return id;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getStatus() {
        return userStatus;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getBrief() {
        return brief;
    }

    public Label getLabel() {
        return label;
    }

    /**
     * Label attached to a notice, with an id and a name, both read-only through getters.
     */
    public static class Label extends BaseData {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
