package com.vallenix.android.im.search.common;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The result of a message search (IMApis): the conversations holding matching messages. */
public class SearchResult extends BaseData {
    private List<ConversationResult> conversations;

    public List<ConversationResult> getConversations() {
        return conversations;
    }

    /** One conversation: its ids, how many of its messages match and the latest of them. */
    public static class ConversationResult extends BaseData {
        private long conversationId;
        private int conversationType;
        private String identify;
        private int messageCount;
        private String latestMessage;

        public long getConversationId() {
            return conversationId;
        }

        public int getConversationType() {
            return conversationType;
        }

        public String getIdentify() {
            return identify;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public String getLatestMessage() {
            return latestMessage;
        }
    }
}
