package com.vallenix.android.im.chat;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.data.group.ImUserGroupDetail;
import com.vallenix.android.im.timchat.model.Notice;
import com.vallenix.android.im.timchat.model.UserFeedback;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The older chat's logic ({@link ChatActivityDeprecated}): one conversation of the IM, its pages of
 * messages, what is sent and revoked, its draft, and for a group the unread messages that call the
 * user, the notices and the members' feedbacks, each handed to the {@link ChatView}.
 */
public class ChatPresenter implements TIMMessageListener {
    private static final int PAGE_SIZE = 20;

    private final ChatView view;
    private final String identify;
    private final TIMConversation conversation;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean loading;
    private boolean detailLoaded;
    private boolean feedbackLoaded;
    private int unreadNoticeCount;

    public ChatPresenter(Context context, ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        this.identify = identify;
        this.conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Listens for new messages, loads the first page and the draft, and for a group its detail and notices. */
    public void start() {
        TIMManager.getInstance().addMessageListener(this);
        loadMessages(null);
        if (conversation.hasDraft()) {
            view.onDraftLoaded(conversation.getDraft());
        }
        if (conversation.getType() == TIMConversationType.Group) {
            loadDetail();
            loadNotices();
        }
    }

    public void stop() {
        TIMManager.getInstance().removeMessageListener(this);
        disposables.clear();
    }

    /** Reports the conversation read up to its last message. */
    public void release() {
        readMessages();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            if (message.getConversation() != null && identify.equals(message.getConversation().getPeer())
                    && message.getConversation().getType() == conversation.getType()) {
                view.onNewMessage(message);
            }
        }
        return false;
    }

    /** The page before {@code last} (the newest page when null), newest first; one page at a time. */
    public void loadMessages(TIMMessage last) {
        if (loading) {
            return;
        }
        loading = true;
        conversation.getMessage(PAGE_SIZE, last, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                loading = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                loading = false;
                view.onMessagesLoaded(messages);
            }
        });
    }

    public void sendMessage(TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendFailed(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                view.onNewMessage(sent);
            }
        });
    }

    /** A signal (typing) that is not kept. */
    public void sendOnlineMessage(TIMMessage message) {
        conversation.sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage sent) {
            }
        });
    }

    public void revokeMessage(TIMMessage message) {
        conversation.revokeMessage(message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                view.onMessageRevoked(message.getMessageLocator());
            }
        });
    }

    /** Keeps the message's elements as the conversation's draft; null clears it. */
    public void saveDraft(TIMMessage message) {
        TIMMessageDraft draft = null;
        if (message != null) {
            draft = new TIMMessageDraft();
            for (int i = 0; i < message.getElementCount(); i++) {
                draft.addElem(message.getElement(i));
            }
        }
        conversation.setDraft(draft);
    }

    public void readMessages() {
        conversation.setReadMessage(null, null);
    }

    public boolean isDetailLoaded() {
        return detailLoaded;
    }

    public boolean isFeedbackLoaded() {
        return feedbackLoaded;
    }

    public int getUnreadNoticeCount() {
        return unreadNoticeCount;
    }

    /** The group's unread messages that call the user. */
    public void loadDetail() {
        subscribe(IMApis.getInstance().getGroupAtMeMessage(identify), detail -> {
            detailLoaded = true;
            view.onGroupDetail(detail == null ? new ImUserGroupDetail() : detail);
        });
    }

    /** The members' leave requests and advices that wait for the teacher. */
    public void loadFeedbacks() {
        subscribe(IMApis.getInstance().getUserFeedbacks(identify), feedbacks -> {
            feedbackLoaded = true;
            view.onFeedbackList(feedbacks == null ? new ArrayList<>() : new ArrayList<>(feedbacks));
        });
    }

    public void handleLeave(long feedbackId) {
        subscribe(IMApis.getInstance().handleUserFeedback(feedbackId), done -> {
        });
    }

    public void handleAdvice(long feedbackId) {
        subscribe(IMApis.getInstance().handleUserFeedback(feedbackId), done -> {
        });
    }

    public void markAtMessageRead(long messageId) {
        disposables.add(IMApis.getInstance().reportAtMeRead(identify, messageId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                }, error -> {
                }));
    }

    /** The newest unread notice with the count of those unread. */
    public void loadNotices() {
        subscribe(IMApis.getInstance().getUnreadNotices(identify, 0, PAGE_SIZE), notices -> {
            unreadNoticeCount = notices == null ? 0 : notices.size();
            view.showNotice(unreadNoticeCount == 0 ? null : notices.get(0), unreadNoticeCount);
        });
    }

    public void readNotice(long noticeId) {
        subscribe(IMApis.getInstance().reportNoticeRead(identify, noticeId), done -> loadNotices());
    }

    /** A live broadcast of the group ended: its notices and at-me messages are read again. */
    public void onBroadcastEnd() {
        loadDetail();
        loadNotices();
    }

    private <T> void subscribe(Observable<BaseRsp<T>> request, io.reactivex.functions.Consumer<T> onData) {
        disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp != null && rsp.isSuccess()) {
                        onData.accept(rsp.getData());
                    }
                }, error -> {
                }));
    }
}
