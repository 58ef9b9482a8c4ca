/*
 * Holds one user's profile-page summary: counts, teacher and price values, auth and role flags
 * stored as ints, and the related user, relation and community objects. The boolean accessors turn
 * the int flags into booleans. copyState takes over the fields that change after an action, and
 * getUserRelation links the relation to the user each time it is read.
 */
package com.vallenix.android.moment.post.homepage;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.community.CommunityInfo;
import com.vallenix.android.moment.user.data.UserInfo;
import com.vallenix.android.moment.user.data.UserRelation;

import java.io.Serializable;

public class UserMainPageInfo extends BaseData implements Serializable {

    public int postNum;
    public int fanNum;
    public int userFollowNum;
    public int columnFollowNum;
    public long teacherId;

    public double price;

    public int authEntry;
    public String authInfo;

    /**
     * As with isOneByOneTeacher, the matching accessor treats only the value 1 as true; 0, 2 or
     * any other value reads false.
     */
    public int isReplier;

    public int isOneByOneTeacher;

    public String desc;

    public UserInfo userInfoRet;
    public UserRelation userRelationRet;
    public CommunityInfo communityInfo;


    public boolean isOneByOneTeacher() {
        return isOneByOneTeacher == 1;
    }

    public boolean isReplier() {
        return isReplier == 1;
    }


    /**
     * Any positive authEntry shows the auth entry; zero and negatives hide it.
     */
    public boolean isShowAuth() {
        return authEntry > 0;
    }

    /**
     * Copies the counts, user info, relation and authEntry from the argument, which must not be
     * null. It shares the argument's UserInfo and UserRelation references. price, teacherId,
     * authInfo, desc, both role flags and communityInfo keep their current values.
     */
    public void copyState(final UserMainPageInfo userMainPageInfo) {
        this.columnFollowNum = userMainPageInfo.columnFollowNum;
        this.fanNum = userMainPageInfo.fanNum;
        this.postNum = userMainPageInfo.postNum;
        this.userFollowNum = userMainPageInfo.userFollowNum;
        this.userInfoRet = userMainPageInfo.userInfoRet;
        this.userRelationRet = userMainPageInfo.userRelationRet;
        this.authEntry = userMainPageInfo.authEntry;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public int getColumnFollowNum() {
        return columnFollowNum;
    }

    public CommunityInfo getCommunityInfo() {
        return communityInfo;
    }

    public String getDesc() {
        return desc;
    }

    public int getFanNum() {
        return fanNum;
    }

    public int getPostNum() {
        return postNum;
    }

    public double getPrice() {
        return price;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public int getUserFollowNum() {
        return userFollowNum;
    }

    public UserInfo getUserInfo() {
        return userInfoRet;
    }

    /**
     * When both objects are present, every call writes the user's id into the relation as its
     * target, so callers get a relation aimed at this user. If either is null, the stored relation
     * comes back unchanged, possibly null.
     */
    public UserRelation getUserRelation() {
        if (this.userInfoRet != null && this.userRelationRet != null) {
            this.userRelationRet.setTargetId(this.userInfoRet.getUserId());
        }
        return this.userRelationRet;
    }

    public void setCommunityInfo(CommunityInfo communityInfo) {
        this.communityInfo = communityInfo;
    }
}
