/*
 * Stand-in for the IM service's conversations (see ShadowTIMManager): a Robolectric shadow of
 * TIMConversation keeping its messages in memory. Sending stores the message as sent by the
 * signed-in user and hands its text on to the server stand-in (POST /imsdk/messages, in the user's session);
 * reading hands the stored messages back, the newest first, as the SDK does.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import unnamed.ApiHost;
import unnamed.RetrofitFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Implements(TIMConversation.class)
public class ShadowTIMConversation {

    @RealObject
    private TIMConversation real;
    private String peer;
    private TIMConversationType type;
    private final List<TIMMessage> messages = new ArrayList<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    @Implementation
    protected TIMConversationType getType() {
        return type;
    }

    @Implementation
    protected String getPeer() {
        return peer;
    }

    @Implementation
    protected String getGroupName() {
        if (type == TIMConversationType.Group) {
            // the group's name as the IM service keeps it (the server stand-in's groups of the signed-in user)
            try {
                for (com.google.gson.JsonElement group : ShadowTIMGroupManager.groups()) {
                    if (peer.equals(group.getAsJsonObject().get("id").getAsString())) {
                        return group.getAsJsonObject().get("name").getAsString();
                    }
                }
            } catch (IOException | RuntimeException e) {
                // no server stand-in: the group is known by its id
            }
        }
        return peer;
    }

    /** Stores the message, and hands its text on to the server stand-in, where the IM server's searches find it. */
    @Implementation
    protected void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        ShadowTIMMessage shadow = Shadow.extract(message);
        shadow.sent(real, TIMManager.getInstance().getLoginUser());
        synchronized (messages) {
            messages.add(message);
        }
        new Thread(() -> {
            mirror(message);
            post(() -> callBack.onSuccess(message));
        }).start();
    }

    /** Posts the message's text through the app's HTTP client, so the server stand-in knows the sender by the session. */
    private void mirror(TIMMessage message) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i) instanceof TIMTextElem) {
                text.append(((TIMTextElem) message.getElement(i)).getText());
            }
        }
        RequestBody form = new FormBody.Builder()
                .add("type", String.valueOf(type == TIMConversationType.Group ? 1 : 2))
                .add("peer", peer)
                .add("msg_id", String.valueOf(message.getMsgUniqueId()))
                .add("text", text.toString())
                .build();
        Request request = new Request.Builder().url(ApiHost.getBaseUrl() + "/imsdk/messages").post(form).build();
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
            response.code();
        } catch (IOException e) {
            // no server stand-in: the message stays on this device only
        }
    }

    /** An online message is handed on and not kept. */
    @Implementation
    protected void sendOnlineMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        ShadowTIMMessage shadow = Shadow.extract(message);
        shadow.sent(real, TIMManager.getInstance().getLoginUser());
        post(() -> callBack.onSuccess(message));
    }

    /** Up to {@code count} messages older than {@code last} (all when it is null), the newest first. */
    @Implementation
    protected void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> result = new ArrayList<>();
        synchronized (messages) {
            int end = last == null ? messages.size() : messages.indexOf(last);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        post(() -> callBack.onSuccess(result));
    }

    @Implementation
    protected void getLocalMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callBack) {
        getMessage(count, last, callBack);
    }

    @Implementation
    protected TIMMessage getLastMsg() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    @Implementation
    protected List<TIMGroupAtInfo> getGroupAtInfoList() {
        return Collections.emptyList();
    }

    @Implementation
    protected void setReadMessage(TIMMessage message, TIMCallBack callBack) {
        synchronized (messages) {
            for (TIMMessage each : messages) {
                ((ShadowTIMMessage) Shadow.extract(each)).read = true;
            }
        }
        if (callBack != null) {
            post(callBack::onSuccess);
        }
    }

    @Implementation
    protected long getUnreadMessageNum() {
        long unread = 0;
        synchronized (messages) {
            for (TIMMessage each : messages) {
                if (!each.isSelf() && !each.isRead()) {
                    unread++;
                }
            }
        }
        return unread;
    }

    @Implementation
    protected void revokeMessage(TIMMessage message, TIMCallBack callBack) {
        ((ShadowTIMMessage) Shadow.extract(message)).status = TIMMessageStatus.HasRevoked;
        post(callBack::onSuccess);
    }

    @Implementation
    protected void deleteLocalMessage(TIMCallBack callBack) {
        synchronized (messages) {
            messages.clear();
        }
        if (callBack != null) {
            post(callBack::onSuccess);
        }
    }

    @Implementation
    protected boolean hasDraft() {
        return false;
    }

    @Implementation
    protected com.tencent.imsdk.ext.message.TIMMessageDraft getDraft() {
        return null;
    }

    boolean remove(TIMMessage message) {
        synchronized (messages) {
            return messages.remove(message);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
