package unnamed;

import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.vallenix.android.im.data.message.FileMessage;
import com.vallenix.android.im.data.message.GroupTipsMessage;
import com.vallenix.android.im.data.message.ImageMessage;
import com.vallenix.android.im.data.message.Message;

/** Wraps a message of the IM by the kind of its first element; null for kinds the list does not show. */
public class MessageFactory {

    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        TIMElemType type = message.getElement(0).getType();
        switch (type) {
            case Text:
                return new TextMessage(message);
            case Custom:
                // A text with a mention carries its mention in a custom element after the text.
                return new CustomElemMessage(message);
            case Image:
                return new ImageMessage(message, Message.TYPE_IMAGE);
            case File:
                return new FileMessage(message, Message.TYPE_FILE);
            case Sound:
                return new VoiceMessage(message);
            case Video:
                return new VideoMessage(message);
            case GroupTips:
                return new GroupTipsMessage(message, Message.TYPE_GROUP_TIPS);
            default:
                return null;
        }
    }
}
