package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

import java.nio.charset.StandardCharsets;

/** A chat or system message of a live room: its type, sender and content. */
public class Message extends BaseData {
    private long id;
    private int messageType;
    private int userId;
    private int userType;
    private String nickname;
    private String content;

    public long getId() {
        return id;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Raw content as the engine delivers it, UTF-8. */
    public void setContent(byte[] content) {
        this.content = content == null ? null : new String(content, StandardCharsets.UTF_8);
    }

    /** Whether the message names the current user (the room marks it so). */
    private boolean atMe;

    public boolean isAtMe() {
        return atMe;
    }
}
