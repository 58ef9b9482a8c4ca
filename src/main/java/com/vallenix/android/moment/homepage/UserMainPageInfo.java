/*
 * Holds the data shown on a user's home page: the profile, its relation to the viewer, counts, an
 * auth flag and community info. copyState refreshes an existing instance from a newer one, and
 * getUserRelation ties the relation to the profile's user each time it is read.
 */
package com.vallenix.android.moment.homepage;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.data.UserInfo;
import com.vallenix.android.moment.data.UserRelation;
import com.vallenix.android.moment.list.CommunityInfo;

public class UserMainPageInfo extends BaseData {
    /**
     * The auth entry shows only when this is positive, so zero or a negative value hides it.
     */
    private int authEntry;
    private UserInfo userInfoRet;
    private UserRelation userRelationRet;
    private int columnFollowNum;
    private int fanNum;
    private int postNum;
    private int userFollowNum;
    private CommunityInfo communityInfo;

    public CommunityInfo getCommunityInfo() {
        return communityInfo;
    }

    public void setCommunityInfo(CommunityInfo communityInfo) {
        this.communityInfo = communityInfo;
    }

    public int getColumnFollowNum() {
        return columnFollowNum;
    }

    public int getFanNum() {
        return fanNum;
    }

    public int getPostNum() {
        return postNum;
    }

    public int getUserFollowNum() {
        return userFollowNum;
    }

    public UserInfo getUserInfo() {
        return userInfoRet;
    }

    public UserRelation getUserRelation() {
        // Writes the profile's user ID into the relation as its target on every read. The step is
        // skipped if either part is null, and the relation, possibly null, is returned unchanged.
        if (userInfoRet != null && userRelationRet != null) {
            userRelationRet.setTargetId(userInfoRet.getUserId());
        }
        return userRelationRet;
    }

    public boolean isShowAuth() {
        return authEntry > 0;
    }

    /**
     * Copies every field except communityInfo, which keeps its current value. Object fields are
     * shared by reference, and from must be non-null.
     */
    public void copyState(UserMainPageInfo from) {
        this.columnFollowNum = from.columnFollowNum;
        this.fanNum = from.fanNum;
        this.postNum = from.postNum;
        this.userFollowNum = from.userFollowNum;
        this.userInfoRet = from.userInfoRet;
        this.userRelationRet = from.userRelationRet;
        this.authEntry = from.authEntry;
    }
}
