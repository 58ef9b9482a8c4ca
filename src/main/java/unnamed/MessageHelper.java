package unnamed;

import com.tencent.imsdk.TIMMessage;
import com.vallenix.android.im.chat.ChatActivity;

/** Texts of IM messages. */
public final class MessageHelper {

    private MessageHelper() {
    }

    /** The line a conversation row shows for its latest message. */
    public static String getSummary(TIMMessage message) {
        return ChatActivity.summary(message);
    }
}
