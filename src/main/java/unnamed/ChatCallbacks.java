package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.play.page.common.chat.msg.MessagePresenter;
import com.vallenix.android.module.video.view.MessageItemView;

import java.util.List;
import java.util.function.Consumer;

/** Makes the chat panel's chat pages: the room's messages, one {@link MessageItemView} a line. */
public class ChatCallbacks implements ChatPanelController.ChatPresenterFactory {
    public final FbActivity activity;
    public final MessagePresenter messagePresenter;
    public final Episode episode;

    public ChatCallbacks(FbActivity activity, MessagePresenter messagePresenter, Episode episode) {
        this.activity = activity;
        this.messagePresenter = messagePresenter;
        this.episode = episode;
    }

    @Override
    public ChatPresenter create(boolean isPortrait) {
        return new MessageListPresenter(activity);
    }

    /** A scrolling list of the messages, newest at the bottom. */
    public static class MessageListPresenter implements ChatPresenter {
        public final FbActivity activity;
        public final ScrollView view;
        public final LinearLayout list;
        public Consumer<Void> callback;
        public boolean stopped;

        public MessageListPresenter(FbActivity activity) {
            this.activity = activity;
            view = new ScrollView(activity);
            list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);
            view.addView(list);
            view.setOnClickListener(v -> {
                if (callback != null) {
                    callback.accept(null);
                }
            });
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setCallback(Consumer<Void> callback) {
            this.callback = callback;
        }

        @Override
        public void showMessages(List<Message> messages) {
            if (stopped) {
                return;
            }
            list.removeAllViews();
            for (Message message : messages) {
                MessageItemView item = new MessageItemView(activity);
                item.setMessage(message);
                list.addView(item);
            }
            view.post(() -> view.fullScroll(View.FOCUS_DOWN));
        }

        @Override
        public void stop() {
            stopped = true;
        }
    }
}
