/*
 * Records follow and fan flags toward one target user, stored as ints where 1 means true.
 */
package com.vallenix.android.moment.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.FollowManager;

public class UserRelation extends BaseData implements Serializable {
    /**
     * Read from the JSON key toUserId.
     */
    @SerializedName("toUserId") private long targetId;
    private int isFollow;
    private int isFan;

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        // Write-once while 0: a target id already set, from data or an earlier call, is never
        // overwritten.
        if (this.targetId == 0) {
            this.targetId = targetId;
        }
    }

    public boolean isFollow() {
        return isFollow == 1;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow ? 1 : 0;
        // Also reports the change to FollowManager using targetId, so the target id must be set
        // before this is called.
        if (isFollow) {
            FollowManager.follow(targetId);
        }
        else {
            FollowManager.unfollow(targetId);
        }
    }

    public boolean isFan() {
        return isFan == 1;
    }

    public void setIsFan(boolean isFan) {
        this.isFan = isFan ? 1 : 0;
    }
}
