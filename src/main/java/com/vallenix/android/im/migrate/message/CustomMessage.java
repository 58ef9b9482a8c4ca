package com.vallenix.android.im.migrate.message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.vallenix.android.im.data.message.Message;

import java.nio.charset.StandardCharsets;

import unnamed.MessageHelper;

/** A message of the app's own kinds (mentions, tips, notices), carried in a custom element. */
public class CustomMessage extends Message {
    /** The user action that tells the peer the user is typing. */
    private static final int ACTION_TYPING = 14;

    /** The signals the older chat reads from a custom element: typing, or nothing it knows. */
    public enum Type {
        TYPING, INVALID
    }

    public CustomMessage(TIMMessage message) {
        this.timMessage = message;
        this.type = TYPE_CUSTOM;
    }

    /** A signal to send. */
    public CustomMessage(Type type) {
        this.timMessage = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        JsonObject data = new JsonObject();
        data.addProperty("userAction", type == Type.TYPING ? ACTION_TYPING : 0);
        elem.setData(data.toString().getBytes(StandardCharsets.UTF_8));
        timMessage.addElement(elem);
        this.type = TYPE_CUSTOM;
    }

    /** The signal that the first element carries ({@link #getType()} is the message's kind). */
    public Type getCustomType() {
        TIMElem elem = timMessage.getElementCount() == 0 ? null : timMessage.getElement(0);
        if (!(elem instanceof TIMCustomElem) || ((TIMCustomElem) elem).getData() == null) {
            return Type.INVALID;
        }
        try {
            JsonObject data = JsonParser.parseString(new String(((TIMCustomElem) elem).getData(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return data.has("userAction") && data.get("userAction").getAsInt() == ACTION_TYPING
                    ? Type.TYPING : Type.INVALID;
        } catch (RuntimeException e) {
            return Type.INVALID;
        }
    }

    @Override
    public CharSequence getSummary() {
        return MessageHelper.getSummary(timMessage);
    }
}
