/*
 * Holds one rated comment from a sales page: a score, comment text, creation time and a nested
 * author record. The author's nick name, avatar URL and member info are read through getters on
 * the outer class rather than by exposing User itself.
 */
package com.vallenix.android.business.sales_view;

import com.vallenix.android.business.vip.data.MemberInfo;
import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;

public class SalesComment extends BaseData implements Serializable {
    private int score;
    private User user;
    private long createdTime;
    private String comment;

    /**
     * The constructor is private, so only SalesComment or reflection-based filling can create a
     * User.
     */
    static class User extends BaseData implements Serializable {
        private String nickName;
        private String avatarUrl;
        private MemberInfo memberInfo;

        private User() {
        }
    }

    public int getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Assumes user is set; a comment without an author throws NullPointerException here and in the
     * two getters below.
     */
    public String getNickName() {
        return user.nickName;
    }

    public String getAvtarUrl() {
        return user.avatarUrl;
    }

    public MemberInfo getMemberInfo() {
        return user.memberInfo;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
