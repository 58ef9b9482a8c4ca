/*
 * Renders one chat message as a single TextView line whose text and colour depend on the message
 * type and sender type. It can also copy the raw message body to the clipboard. setMessage stores
 * the message, falls back to the numeric user id when the nickname is empty, and hands the fields
 * to showMessage. System messages show the body alone, three sender types get a bracketed role
 * label before the name, and every other sender gets a two-tone line with the name coloured
 * separately. getFullContent returns the displayed text with any label, while copyContent uses
 * only the stored body.
 */
package com.vallenix.android.module.video.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.module.video.data.Message;

import unnamed.R;
import unnamed.StringUtils;


public class MessageItemView extends FbLinearLayout {

    private final static String TAG = "com.vallenix.android.module.video.view.MessageItemView";

    @BindView
    TextView messageContentView;
    FbActivity activity;
    private Message message;

    /**
     * Inflates with the activity's base context but keeps the activity itself in the activity
     * field.
     */
    public MessageItemView(FbActivity activity) {
        super(activity.getBaseContext());
        this.activity = activity;
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_message, this, true);

        ButterKnife.bind(this);
    }

    public void setMessage(Message message) {
        this.message = message;
        int uid = message.getUserId();
        String nick = message.getNickname();
        showMessage(uid, StringUtils.isEmpty(nick) ? String.valueOf(uid) : nick,
                message.getUserType(), message.getContent(), message.getMessageType());
    }

    private void showMessage(int uid, String nickname, int userType, String body, int messageType) {
        Resources resources = getResources();
        // Message type is checked before user type, so a system message from any sender is shown
        // without a name or label.
        if (messageType == 2) {
            messageContentView.setText(body);
            messageContentView.setTextColor(resources.getColor(R.color.video_chat_system));
        } else if (1 == userType) {
            messageContentView.setText(String.format("[老师]%s：%s", nickname, body));
            messageContentView.setTextColor(resources.getColor(R.color.video_chat_teacher));
        } else if (4 == userType) {
            messageContentView.setText(String.format("[助教]%s：%s", nickname, body));
            messageContentView.setTextColor(resources.getColor(R.color.video_chat_assistant_global));
        } else if (14 == userType) {
            messageContentView.setText(String.format("[辅导老师]%s：%s", nickname, body));
            messageContentView.setTextColor(resources.getColor(R.color.video_chat_assistant_group));
        } else {
            // The span covers the nickname plus the full-width colon after it. For nickname "Ann"
            // and body "hi" the text is "Ann：hi", indices 0 to 4 take the name colour, and the
            // rest keeps the message colour set below.
            body = nickname + "：" + body;
            SpannableStringBuilder text = new SpannableStringBuilder(body);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.video_chat_student_name)), 0,
                    nickname.length() + 1,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            messageContentView.setText(text);
            messageContentView.setTextColor(resources.getColor(R.color.video_chat_student_msg));
        }
    }

    public String getFullContent() {
        return messageContentView.getText().toString();
    }

    public void copyContent() {
        // Nothing is copied and no toast appears when no message has been set or its body is
        // empty.
        String content = "";
        if (message != null) {
            content = message.getContent();
        }
        if (!StringUtils.isEmpty(content)) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", content));
            Toast.makeText(getContext(), getContext().getString(R.string.play_message_copy),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
