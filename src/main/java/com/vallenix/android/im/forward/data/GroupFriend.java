/*
 * Holds one friend in a forwarding group: user id, nickname, remark, avatar URL, and a
 * conversation that can be set after creation.
 */
package com.vallenix.android.im.forward.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.im.data.conversation.Conversation;

public class GroupFriend extends BaseData {
    private String userId;
    private String nickName;
    private String remark;
    private String avatarUrl;

    /**
     * ForwardGroupViewHolder compares this conversation, using equals, against the selected set to
     * decide check state and reports it when the group is picked.
     */
    private Conversation conversation;


    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }
}
