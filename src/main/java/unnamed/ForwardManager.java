package unnamed;

import android.app.Activity;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.vallenix.android.im.data.conversation.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwarding chat messages: the messages the chat picked to forward, sent to each conversation
 * chosen in the forward screens; the screen closes once they are handed over.
 */
public final class ForwardManager {
    private static final ForwardManager INSTANCE = new ForwardManager();

    private final List<TIMMessage> messages = new ArrayList<>();

    private ForwardManager() {
    }

    public static ForwardManager getInstance() {
        return INSTANCE;
    }

    /** The messages the next forward sends. */
    public void setMessages(List<TIMMessage> picked) {
        messages.clear();
        if (picked != null) {
            messages.addAll(picked);
        }
    }

    /** Picks one message and opens the forward screen, where the user chooses where it goes. */
    public void forward(Activity activity, TIMMessage message) {
        setMessages(java.util.Collections.singletonList(message));
        activity.startActivity(new android.content.Intent(activity,
                com.vallenix.android.im.forward.ForwardConversationListActivity.class));
    }

    /** Sends the picked messages to one conversation. */
    public void forward(Activity activity, TIMConversation conversation) {
        forward(activity, java.util.Collections.singletonList(new Conversation(conversation)));
    }

    /** Sends a copy of each picked message to each conversation, then closes the screen with RESULT_OK. */
    public void forward(Activity activity, List<Conversation> conversations) {
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                for (TIMMessage message : messages) {
                    TIMMessage copy = new TIMMessage();
                    copy.copyFrom(message);
                    conversation.getTimConversation().sendMessage(copy, new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int code, String desc) {
                            ToastUtils.show("转发失败");
                        }

                        @Override
                        public void onSuccess(TIMMessage sent) {
                        }
                    });
                }
            }
        }
        messages.clear();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
