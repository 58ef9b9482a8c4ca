package com.vallenix.android.im.chat;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.vallenix.android.im.data.group.ImUserGroupDetail;
import com.vallenix.android.im.timchat.model.Notice;
import com.vallenix.android.im.timchat.model.UserFeedback;

import java.util.List;

/**
 * The older chat screen ({@link ChatActivityDeprecated}) as its {@link ChatPresenter} and its input
 * bar see it. The input bar's calls come under the newer names of {@link unnamed.ChatView} and are
 * handed on to the older ones.
 */
public interface ChatView extends unnamed.ChatView {

    void onNewMessage(TIMMessage message);

    void onMessageUpdated(TIMMessage message);

    /** Newest first. */
    void onMessagesLoaded(List<TIMMessage> messages);

    void onMessageRevoked(TIMMessageLocator locator);

    void onSendFailed(int errorCode, String errorInfo, TIMMessage message);

    void onDraftLoaded(TIMMessageDraft draft);

    void onGroupDetail(ImUserGroupDetail groupDetail);

    void onFeedbackList(List<UserFeedback> userFeedbacks);

    void showNotice(Notice notice, int unreadCount);

    void exitChat();

    void sendInput();

    void sendTypingStatus();

    void startVoiceRecording();

    void finishVoiceRecording();

    void cancelVoiceRecording();

    @Override
    default void onSendClicked() {
        sendInput();
    }

    @Override
    default void onTextTyped() {
        sendTypingStatus();
    }

    @Override
    default void beginVoiceRecord() {
        startVoiceRecording();
    }

    @Override
    default void finishVoiceRecord() {
        finishVoiceRecording();
    }

    @Override
    default void cancelVoiceRecord() {
        cancelVoiceRecording();
    }

    @Override
    default void cancelVoiceRecordOnMove() {
    }

    @Override
    default void setVoiceHint(String hint) {
    }
}
