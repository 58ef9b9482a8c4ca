package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;

/**
 * The mock-interview room's chat: the room's messages as the engine hands them on, one line each in
 * the message container, the latest in the top message; the button opens and closes the list, and
 * its red dot marks messages that came while the list was closed.
 */
public class MessageController {
    private final Activity activity;
    private final BaseEngine engine;
    private final ViewGroup messageContainer;
    private final ViewGroup messageInputContainer;
    private final TextView topMessageView;
    private final View messageBtn;
    private final View redDotView;

    public MessageController(Activity activity, BaseEngine engine, ViewGroup messageContainer,
                             ViewGroup messageInputContainer, TextView topMessageView, View messageBtn,
                             View redDotView) {
        this.activity = activity;
        this.engine = engine;
        this.messageContainer = messageContainer;
        this.messageInputContainer = messageInputContainer;
        this.topMessageView = topMessageView;
        this.messageBtn = messageBtn;
        this.redDotView = redDotView;
    }

    public void start() {
        redDotView.setVisibility(View.GONE);
        messageBtn.setOnClickListener(v -> {
            boolean open = messageContainer.getVisibility() != View.VISIBLE;
            messageContainer.setVisibility(open ? View.VISIBLE : View.GONE);
            messageInputContainer.setVisibility(open ? View.VISIBLE : View.GONE);
            if (open) {
                redDotView.setVisibility(View.GONE);
            }
        });
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onChatMessagedReceived(Message message) {
                activity.runOnUiThread(() -> add(message));
            }
        });
    }

    private void add(Message message) {
        String line = String.format("%s: %s", message.getNickname(), message.getContent());
        TextView view = new TextView(activity);
        view.setText(line);
        messageContainer.addView(view);
        topMessageView.setText(line);
        topMessageView.setVisibility(View.VISIBLE);
        if (messageContainer.getVisibility() != View.VISIBLE) {
            redDotView.setVisibility(View.VISIBLE);
        }
    }
}
