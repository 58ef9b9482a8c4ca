/*
 * Shows one chat message and copies its text to the clipboard when the text is clicked twice
 * within half a second. A caller sets the public message field, and onClick reads it at click
 * time, copies it as plain text and shows a short toast. The constructor keeps the VideoActivity
 * and reads three colors into public fields, while init inflates the layout and attaches the click
 * listener.
 */
package com.vallenix.truman.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.StringUtils;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.truman.activity.base.VideoActivity;
import com.vallenix.truman.data.Message;



public class MessageItemView extends FbLinearLayout implements OnClickListener {
    /**
     * Time of the click that opened the current double-click window; it starts at 0, so the first
     * click only records its time.
     */
    private long lastClickTime;
    public VideoActivity activity;
    public int yellowColor;
    public int assistantColor;
    public int blackLightColor;

    static {
        MessageItemView.class.getName();
    }

    @ViewId(R.id.message_content)
    public TextView messageContentView;

    /**
     * The view is built on the activity's base context, while the activity itself is kept in the
     * public activity field.
     */
    public MessageItemView(VideoActivity context) {
        super(context.getBaseContext());
        this.activity = context;
        Resources res = this.getResources();
        res.getString(R.string.chat_teacher_prefix);
        res.getString(R.string.chat_assistant_prefix);
        yellowColor = res.getColor(com.easemob.helpdeskdemo.R.color.yellow_default);
        assistantColor = res.getColor(R.color.video_chat_assistant);
        blackLightColor = res.getColor(com.easemob.helpdeskdemo.R.color.text_black_light);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_message, this, true);
        Injector.inject(this, this);

        messageContentView.setOnClickListener(this);
    }

    public Message message;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // A second click within 500 ms copies the message text to the clipboard
        if (currentTime - this.lastClickTime > 500) {
            // Only a gap over 500 ms opens a new window, so a gap of exactly 500 ms still copies.
            // A copy does not update this time: clicks at 1000, 1400 and 1450 copy twice, and a
            // click at 1600 (600 ms after 1000) opens a new window.
            this.lastClickTime = currentTime;
        } else {
            // Stays empty when no message is set, so a double click with a null message copies
            // nothing.
            String content = "";
            if (this.message != null) {
                content = this.message.getContent();
            }
            // Nothing is copied or toasted when StringUtils.isEmpty returns true for the content.
            if (!StringUtils.isEmpty(content)) {
                ClipboardManager cm = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds the message text as plain text under an empty label.
                ClipData data = ClipData.newPlainText("", content);
                cm.setPrimaryClip(data);
                Toast.makeText(this.getContext(), this.getContext().getString(R.string.play_message_copy), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
