package unnamed;

import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.zixi.gridroom.chat.RoomMessagePresenter;
import com.vallenix.android.module.zixi.gridroom.base.RoomBaseFragment;

/** Shows a study room's chat messages in the room's chat view; tapping the view closes it. */
public class ChatViewController {

    private final RoomMessagePresenter presenter;
    private final View chatView;

    public ChatViewController(RoomMessagePresenter presenter, View chatView) {
        this.presenter = presenter;
        this.chatView = chatView;
    }

    public void show(FbActivity activity, RoomBaseFragment room) {
        StringBuilder text = new StringBuilder();
        for (Message message : presenter.getMessages()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(message.getNickname()).append(": ").append(message.getContent());
        }
        if (chatView instanceof TextView) {
            ((TextView) chatView).setText(text);
        }
        chatView.setVisibility(View.VISIBLE);
        chatView.setOnClickListener(v -> {
            chatView.setVisibility(View.GONE);
            room.onChatClosed();
        });
    }
}
