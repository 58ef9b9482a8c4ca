package com.vallenix.android.module.video.play.page.common.chat.msg;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatPanel;
import unnamed.ChatPresenter;

/**
 * The room's chat messages, as the engine hands them on, shown on the chat page of the side that
 * shows: all of them, or the teachers' only (teacher, assistant, group assistant).
 */
public class MessagePresenter {
    public final FbActivity activity;
    public final BaseEngine engine;
    public final List<Message> messages = new ArrayList<>();
    public ChatPanel chatPanel;
    public ChatPresenter chatPresenter;
    public boolean teacherOnly;

    public MessagePresenter(FbActivity activity, BaseEngine engine) {
        this.activity = activity;
        this.engine = engine;
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onChatMessagedReceived(Message message) {
                messages.add(message);
                refresh();
            }

            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                if (chatPanel != null) {
                    chatPanel.onOnlineCountChanged(roomInfo.getUserCount());
                }
            }
        });
    }

    public void setChatPanel(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
        if (engine.getRoomInfo() != null) {
            chatPanel.onOnlineCountChanged(engine.getRoomInfo().getUserCount());
        }
    }

    public void bindChatPresenter(ChatPresenter chatPresenter) {
        this.chatPresenter = chatPresenter;
        refresh();
    }

    public boolean isTeacherOnly() {
        return teacherOnly;
    }

    public void showTeacherOnly() {
        setTeacherOnly(true);
    }

    public void showAll() {
        setTeacherOnly(false);
    }

    private void setTeacherOnly(boolean teacherOnly) {
        this.teacherOnly = teacherOnly;
        if (chatPanel != null) {
            chatPanel.onTeacherModeChanged(teacherOnly);
        }
        refresh();
    }

    /** Shows the messages again on the bound page (after a seek, a filter change or a new message). */
    public void refresh() {
        if (chatPresenter == null) {
            return;
        }
        List<Message> shown = new ArrayList<>();
        for (Message message : messages) {
            if (!teacherOnly || isTeacher(message)) {
                shown.add(message);
            }
        }
        chatPresenter.showMessages(shown);
    }

    private static boolean isTeacher(Message message) {
        int type = message.getUserType();
        return type == 1 || type == 4 || type == 14;
    }
}
