package com.vallenix.android.moment.comment.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.data.UserInfo;

import java.io.Serializable;

/**
 * A comment on a post (or a reply to a comment): its text, who sent it, when, its likes and
 * whether the current user liked it, and how many replies it has.
 */
public class Comment extends BaseData implements Serializable {
    private long id;
    private String content;
    private UserInfo senderUser;
    private long createdTime;
    private int likeNum;
    private boolean isLike;
    private int childCommentNum;
    private boolean topComment;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public UserInfo getSenderUser() {
        return senderUser;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setIsLike(boolean like) {
        this.isLike = like;
    }

    public int getChildCommentNum() {
        return childCommentNum;
    }

    public void setChildCommentNum(int childCommentNum) {
        this.childCommentNum = childCommentNum;
    }

    public boolean isTopComment() {
        return topComment;
    }

    public void setTopComment(boolean topComment) {
        this.topComment = topComment;
    }
}
