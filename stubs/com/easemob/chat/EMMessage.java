// Stand-in for the Easemob chat SDK 2.x (com.easemob, not served): a chat message with its attributes.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** A chat message: type, direction, sender/receiver, bodies and key/value attributes. */
public class EMMessage {
    public enum Type {
        TXT
    }

    public enum Direct {
        SEND,
        RECEIVE
    }

    public Direct direct;
    private final Type type;
    private final String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private final List<MessageBody> bodies = new ArrayList<>();
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /** A new outgoing message of {@code type}. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    /** A new incoming message of {@code type}. */
    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /** Sets who the message goes to. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public void addBody(MessageBody body) {
        bodies.add(body);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    /** The JSON attribute {@code key}; throws when it is absent or not JSON. */
    public JSONObject getJSONObjectAttribute(String key) throws JSONException {
        Object value = attributes.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            return new JSONObject((String) value);
        }
        throw new JSONException("attribute " + key + " not found");
    }

    /** The message's first body, or null. */
    public MessageBody getBody() {
        return bodies.isEmpty() ? null : bodies.get(0);
    }
}
