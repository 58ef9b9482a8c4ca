/*
 * Stand-in for the IM service behind the served imsdk: its classes run on the SDK's native library,
 * which cannot load on the JVM. Robolectric shadows of TIMManager, TIMConversation and TIMMessage
 * (registered in src/test/resources/robolectric.properties) keep each user's conversations
 * and their messages in memory while the app runs (the signed-in user sees only their own): the signed-in user is the app's user, a message sent is
 * stored in its conversation and read back from it. Nothing reaches another user and no one replies.
 */
package com.tencent.imsdk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserSession;

@Implements(TIMManager.class)
public class ShadowTIMManager {

    /** Each user's conversations by type and peer. */
    private static final Map<String, Map<String, TIMConversation>> CONVERSATIONS = new LinkedHashMap<>();
    private static TIMManager instance;
    private static Object owner;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__() {
    }

    /** The store lives as long as the app: a new application starts with none. */
    @Implementation
    protected static synchronized TIMManager getInstance() {
        if (owner != RuntimeEnvironment.getApplication()) {
            reset();
            owner = RuntimeEnvironment.getApplication();
        }
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(TIMManager.class);
        }
        return instance;
    }

    /** The app's signed-in user id; empty when no one is signed in. */
    @Implementation
    protected String getLoginUser() {
        UserSession session = UserSession.getInstance();
        return session.isLoggedIn() ? String.valueOf(session.getUserId()) : "";
    }

    @Implementation
    protected void login(String identifier, String userSig, TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** No one else sends here, so no message arrives for a listener to hear of. */
    @Implementation
    protected void addMessageListener(TIMMessageListener listener) {
    }

    @Implementation
    protected void removeMessageListener(TIMMessageListener listener) {
    }

    /** The signed-in user's conversations (call with CONVERSATIONS held). */
    private Map<String, TIMConversation> mine() {
        return CONVERSATIONS.computeIfAbsent(getLoginUser(), user -> new LinkedHashMap<>());
    }

    /** The conversations that hold a message, the latest message first. */
    @Implementation
    protected List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        synchronized (CONVERSATIONS) {
            for (TIMConversation conversation : mine().values()) {
                if (conversation.getLastMsg() != null) {
                    list.add(conversation);
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.getLastMsg().timestamp(), a.getLastMsg().timestamp()));
        return list;
    }

    @Implementation
    protected TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (CONVERSATIONS) {
            return mine().computeIfAbsent(type + "/" + peer, key -> ReflectionHelpers.callConstructor(
                    TIMConversation.class, ClassParameter.from(TIMConversationType.class, type),
                    ClassParameter.from(String.class, peer)));
        }
    }

    @Implementation
    protected boolean deleteConversation(TIMConversationType type, String peer) {
        synchronized (CONVERSATIONS) {
            return mine().remove(type + "/" + peer) != null;
        }
    }

    @Implementation
    protected boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return deleteConversation(type, peer);
    }

    @Resetter
    public static void reset() {
        synchronized (CONVERSATIONS) {
            CONVERSATIONS.clear();
        }
        instance = null;
    }
}
