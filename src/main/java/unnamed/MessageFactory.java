package unnamed;

import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.vallenix.android.im.data.message.Message;
import com.vallenix.android.im.migrate.message.CustomMessage;

/** Wraps a message of the IM by the kind of its first element; null for kinds the list does not show. */
public class MessageFactory {

    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        TIMElemType type = message.getElement(0).getType();
        if (type == TIMElemType.Text) {
            return new TextMessage(message);
        }
        if (type == TIMElemType.Custom) {
            // A text with a mention carries its mention in a custom element after the text.
            return new CustomMessage(message);
        }
        return null;
    }
}
