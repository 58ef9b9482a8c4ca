/*
 * Stand-in for the IM service's messages (see ShadowTIMManager): a Robolectric shadow of TIMMessage
 * holding its elements, sender, time and state in memory in place of the SDK's native message.
 */
package com.tencent.imsdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

@Implements(TIMMessage.class)
public class ShadowTIMMessage {

    private static final AtomicLong IDS = new AtomicLong();

    @RealObject
    private TIMMessage real;
    private final List<TIMElem> elements = new ArrayList<>();
    private long id;
    private String sender = "";
    private long timestamp;
    private TIMConversation conversation;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    boolean read;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__() {
        id = IDS.incrementAndGet();
        timestamp = System.currentTimeMillis() / 1000;
    }

    void sent(TIMConversation conversation, String sender) {
        this.conversation = conversation;
        this.sender = sender;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.status = TIMMessageStatus.SendSucc;
        this.read = true;
    }

    @Implementation
    protected int addElement(TIMElem element) {
        elements.add(element);
        return 0;
    }

    /** A copy (a forwarded message) holds the other message's elements. */
    @Implementation
    protected boolean copyFrom(TIMMessage other) {
        elements.clear();
        elements.addAll(((ShadowTIMMessage) Shadow.extract(other)).elements);
        return true;
    }

    @Implementation
    protected TIMElem getElement(int index) {
        return index >= 0 && index < elements.size() ? elements.get(index) : null;
    }

    @Implementation
    protected int getElementCount() {
        return elements.size();
    }

    @Implementation
    protected TIMMessageStatus status() {
        return status;
    }

    @Implementation
    protected boolean isSelf() {
        return sender.isEmpty() || sender.equals(TIMManager.getInstance().getLoginUser());
    }

    @Implementation
    protected String getSender() {
        return sender;
    }

    @Implementation
    protected String getSenderNickname() {
        return sender;
    }

    @Implementation
    protected String getMsgId() {
        return String.valueOf(id);
    }

    @Implementation
    protected long getMsgUniqueId() {
        return id;
    }

    @Implementation
    protected long timestamp() {
        return timestamp;
    }

    @Implementation
    protected boolean isRead() {
        return read;
    }

    @Implementation
    protected boolean isPeerReaded() {
        return false;
    }

    @Implementation
    protected TIMConversation getConversation() {
        return conversation;
    }

    @Implementation
    protected boolean remove() {
        status = TIMMessageStatus.HasDeleted;
        return conversation != null && ((ShadowTIMConversation) Shadow.extract(conversation)).remove(real);
    }
}
