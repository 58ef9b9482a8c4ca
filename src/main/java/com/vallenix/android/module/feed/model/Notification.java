package com.vallenix.android.module.feed.model;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.data.UserInfo;

/**
 * One notification of the article notification list: who sent it, its type (1: a like, 2: a
 * comment with its content), the text it refers to, when it was issued and its list cursor (score).
 */
public class Notification extends BaseData {
    private String id;
    private int type;
    private UserInfo msgSender;
    private String content;
    private String targetContent;
    private long issueTime;
    private long score;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public UserInfo getMsgSender() {
        return msgSender;
    }

    public String getContent() {
        return content;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public long getIssueTime() {
        return issueTime;
    }

    public long getScore() {
        return score;
    }
}
