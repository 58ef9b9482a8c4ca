/*
 * Holds one follow-list entry: post count, user info, a score and the relation to that user.
 * getUserRelation writes the user's id onto the relation as its target before returning it, so a
 * follow toggle acts on this user. isFan and isFollow return false when no relation is present.
 */
package com.vallenix.android.moment.homepage.follow.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.data.UserInfo;
import com.vallenix.android.moment.data.UserRelation;

public class FollowItem extends BaseData {

    private int postNum;
    private UserInfo userInfoRet;
    private long score;
    private UserRelation userRelationRet;

    public int getPostNum() {
        return postNum;
    }

    public UserInfo getUserInfo() {
        return userInfoRet;
    }

    public long getScore() {
        return score;
    }

    public UserRelation getUserRelation() {
        // Without user info the relation comes back with whatever target it already had.
        if (userRelationRet != null && userInfoRet != null) {
            userRelationRet.setTargetId(userInfoRet.getUserId());
        }
        return userRelationRet;
    }

    public boolean isFan() {
        return (userRelationRet != null) && userRelationRet.isFan();
    }

    public boolean isFollow() {
        return (userRelationRet != null) && userRelationRet.isFollow();
    }
}
