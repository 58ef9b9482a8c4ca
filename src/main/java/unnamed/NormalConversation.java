package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.vallenix.android.im.chat.ChatActivity;

/** A private or group chat of the conversation list; two are equal when they have one peer. */
public class NormalConversation extends Conversation {

    public NormalConversation(TIMConversation conversation) {
        this.timConversation = conversation;
    }

    public String getPeer() {
        return timConversation.getPeer();
    }

    public TIMConversationType getType() {
        return timConversation.getType();
    }

    @Override
    public String getName() {
        return getPeer();
    }

    @Override
    public void navToDetail(Context context) {
        if (context instanceof Activity) {
            ChatActivity.startChat((Activity) context, getPeer(), getType());
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NormalConversation && getPeer().equals(((NormalConversation) o).getPeer())
                && getType() == ((NormalConversation) o).getType();
    }

    @Override
    public int hashCode() {
        return getPeer().hashCode();
    }
}
