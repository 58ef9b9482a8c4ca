package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.coroom.R;
import com.vallenix.android.module.coroom.coroom.CoStudyRoomMessagePresenter;
import com.vallenix.android.module.video.data.Message;

/** The co-study room's chat over the room: its messages and the input that sends one. */
public class ChatDialog {

    private final CoStudyRoomMessagePresenter presenter;
    private final View anchor;
    private Dialog dialog;

    public ChatDialog(CoStudyRoomMessagePresenter presenter, View anchor) {
        this.presenter = presenter;
        this.anchor = anchor;
    }

    public void show(FbActivity activity) {
        dialog = new Dialog(activity);
        View content = ViewHelper.inflate(activity, R.layout.coroom_chat_dialog);
        LinearLayout list = content.findViewById(R.id.coroom_chat_list);
        EditText edit = content.findViewById(R.id.coroom_chat_edit);
        content.findViewById(R.id.coroom_chat_send).setOnClickListener(v -> {
            String text = edit.getText().toString().trim();
            if (!text.isEmpty() && presenter.send(text)) {
                edit.setText("");
            }
        });
        presenter.setListener(messages -> {
            list.removeAllViews();
            for (Message m : messages) {
                TextView line = new TextView(activity);
                line.setText(m.getNickname() + "：" + m.getContent());
                list.addView(line);
            }
        });
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> presenter.onChatClosed());
        if (anchor != null) {
            content.setMinimumWidth(anchor.getWidth());
        }
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
