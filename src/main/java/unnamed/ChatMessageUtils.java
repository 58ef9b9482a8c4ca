package unnamed;

import android.widget.TextView;

import com.vallenix.android.module.video.data.Message;

/** A chat message as the panels show it, and the text a student sends. */
public final class ChatMessageUtils {

    private ChatMessageUtils() {
    }

    /** The message sent to the room: what was typed, without the spaces around it, as the engine takes it. */
    public static String toSendText(String text) {
        return ChatMessageBuilder.build(text == null ? "" : text.trim());
    }

    /** "name：content"; a message to the reader is marked with "@" when {@code markAtMe}. */
    public static CharSequence format(boolean markAtMe, TextView view, Message message) {
        String prefix = markAtMe && message.isAtMe() ? "@" : "";
        return prefix + message.getNickname() + "：" + message.getContent();
    }
}
