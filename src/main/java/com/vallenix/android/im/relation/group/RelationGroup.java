package com.vallenix.android.im.relation.group;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.im.relation.conversition.RelationGroupFriend;

import java.util.List;

/** A relation group of friends (IMApis). */
public class RelationGroup extends BaseData {
    private List<RelationGroupFriend> groupFriends;

    public List<RelationGroupFriend> getGroupFriends() {
        return groupFriends;
    }
}
