package unnamed;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.vallenix.android.im.data.message.Message;

/** A text message of the chat. */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.timMessage = message;
        this.type = TYPE_TEXT;
        this.supportForward = true;
    }

    /** The text typed in the chat's input, to send. */
    public TextMessage(CharSequence text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text.toString());
        message.addElement(elem);
        this.timMessage = message;
        this.type = TYPE_TEXT;
        this.supportForward = true;
    }

    @Override
    public CharSequence getSummary() {
        return MessageHelper.getSummary(timMessage);
    }
}
