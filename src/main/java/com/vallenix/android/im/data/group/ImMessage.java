package com.vallenix.android.im.data.group;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A group message as the IM server keeps it (an unread at-me message): its sender, time and elements. */
public class ImMessage extends BaseData {
    private long id;
    private Sender sender;
    private long sendTime;
    private List<ImMessageElem> content;

    public long getId() {
        return id;
    }

    public Sender getSender() {
        return sender;
    }

    /** In milliseconds. */
    public long getSendTime() {
        return sendTime;
    }

    public List<ImMessageElem> getContent() {
        return content;
    }

    /** Who sent it: the IM id and the group name card. */
    public static class Sender extends BaseData {
        private String identifier;
        private String nameCard;

        public String getIdentifier() {
            return identifier;
        }

        public String getNameCard() {
            return nameCard;
        }
    }
}
