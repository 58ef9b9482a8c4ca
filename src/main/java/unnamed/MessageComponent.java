package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.zixi.bszx.R;
import com.vallenix.android.zixi.bszx.room.RoomPresenter;

import java.util.HashMap;
import java.util.Map;

/** The recite room's chat: the room's messages as they come, and the input that sends one to the room. */
public class MessageComponent {

    private final FbActivity activity;
    private final ViewGroup messageList;

    public MessageComponent(LifecycleOwner lifecycleHost, FbActivity activity, RoomPresenter presenter,
                            View messageContainer, View inputContainer) {
        this.activity = activity;
        this.messageList = (ViewGroup) messageContainer;
        View input = ViewHelper.inflate((ViewGroup) inputContainer, R.layout.bszx_room_message_input, true);
        EditText edit = input.findViewById(R.id.bszx_message_edit);
        input.findViewById(R.id.bszx_message_send).setOnClickListener(v -> {
            String content = edit.getText().toString().trim();
            if (content.isEmpty()) {
                return;
            }
            Map<String, Object> message = new HashMap<>();
            message.put("content", content);
            if (presenter.getLiveEngine().sendChatMessage(JsonUtils.toJson(message)) >= 0) {
                edit.setText("");
            } else {
                ToastUtils.show(activity.getString(R.string.bszx_room_message_failed));
            }
        });
        presenter.getLiveEngine().addCallbackListener(new CallbackListener() {
            @Override
            public void onChatMessagedReceived(Message message) {
                addMessage(message);
            }
        });
    }

    private void addMessage(Message message) {
        TextView line = new TextView(activity);
        line.setText(message.getNickname() + "：" + message.getContent());
        messageList.addView(line);
    }
}
