package com.vallenix.android.im.migrate.message;

import com.tencent.imsdk.TIMMessage;
import com.vallenix.android.im.data.message.Message;

import unnamed.MessageHelper;

/** A message of the app's own kinds (mentions, tips, notices), carried in a custom element. */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        this.timMessage = message;
        this.type = TYPE_CUSTOM;
    }

    @Override
    public CharSequence getSummary() {
        return MessageHelper.getSummary(timMessage);
    }
}
