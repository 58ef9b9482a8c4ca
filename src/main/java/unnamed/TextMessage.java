package unnamed;

import com.tencent.imsdk.TIMMessage;
import com.vallenix.android.im.data.message.Message;

/** A text message of the chat. */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.timMessage = message;
        this.type = TYPE_TEXT;
        this.supportForward = true;
    }

    @Override
    public CharSequence getSummary() {
        return MessageHelper.getSummary(timMessage);
    }
}
