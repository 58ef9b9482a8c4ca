package com.vallenix.android.im.relation.conversition;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.im.data.conversation.Conversation;

/** A friend in a relation group (IMApis), with the conversation with them. */
public class RelationGroupFriend extends BaseData {
    private transient Conversation conversation;

    public Conversation getConversation() {
        return conversation;
    }
}
