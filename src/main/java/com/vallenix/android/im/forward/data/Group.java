/*
 * Holds one forwarding group: an id, a name, a friend count and the friend list, where only the
 * list can be set after creation.
 */
package com.vallenix.android.im.forward.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class Group extends BaseData {
    private int id;
    private String group;
    private int friendsCount;
    private List<GroupFriend> friendList;

    public int getId() {
        return id;
    }

    public String getGroup() {
        return group;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public List<GroupFriend> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<GroupFriend> friendList) {
        this.friendList = friendList;
    }

    /**
     * A shallow copy: the clone shares the same friend list object, so editing that list changes
     * both groups. Calling setFriendList on the clone leaves the original alone.
     */
    @Override
    public Group clone() {
        Group g = new Group();
        g.id = this.id;
        g.group = this.group;
        g.friendsCount = this.friendsCount;
        g.friendList = this.friendList;
        return g;
    }
}
