package com.vallenix.android.module.video.refact.webrtc.explore.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.module.video.data.Message;

import unnamed.ChatMessageUtils;

/**
 * The explore players' chat panel: the room's messages, newest last, and the button that opens the
 * input box (shown only while chat is allowed and the delegate takes input).
 */
public class ExploreMessageView extends LinearLayout {

    /** What the page does when the panel is used. */
    public static class Delegate {
        public void onInputClick() {
        }

        public void onClose() {
        }

        public void onOpenChanged(boolean isOpened) {
        }

        public void onPanelVisibilityChanged(boolean visible) {
        }

        public boolean isInputEnabled() {
            return true;
        }
    }

    public final LinearLayout listView;
    public final ScrollView scrollView;
    public final TextView msgInputBtn;
    public Delegate delegate = new Delegate();
    public boolean chatEnabled = true;
    public boolean inputBtnVisible = true;
    public boolean expanded = true;

    public ExploreMessageView(Context context) {
        this(context, null);
    }

    public ExploreMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scrollView = new ScrollView(context);
        listView = new LinearLayout(context);
        listView.setOrientation(VERTICAL);
        scrollView.addView(listView);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        msgInputBtn = new TextView(context);
        msgInputBtn.setText("说点什么");
        msgInputBtn.setPadding(16, 16, 16, 16);
        msgInputBtn.setOnClickListener(v -> delegate.onInputClick());
        addView(msgInputBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
        updateInput();
    }

    public void addMessage(Message message) {
        TextView item = new TextView(getContext());
        item.setText(ChatMessageUtils.format(false, item, message));
        listView.addView(item);
    }

    public void clearMessages() {
        listView.removeAllViews();
    }

    public int getMessageCount() {
        return listView.getChildCount();
    }

    /** Closes the panel. */
    public void dismiss() {
        setVisibility(View.GONE);
        delegate.onPanelVisibilityChanged(false);
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    /** The list shows or folds away; the delegate hears of a change only. */
    private void setExpanded(boolean expanded) {
        scrollView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (this.expanded != expanded) {
            this.expanded = expanded;
            delegate.onOpenChanged(expanded);
        }
    }

    public void setInputBtnVisible(boolean visible) {
        inputBtnVisible = visible;
        updateInput();
    }

    public void enableChat() {
        chatEnabled = true;
        updateInput();
    }

    public void disableChat() {
        chatEnabled = false;
        updateInput();
    }

    private void updateInput() {
        msgInputBtn.setVisibility(inputBtnVisible && chatEnabled && delegate.isInputEnabled()
                ? View.VISIBLE : View.GONE);
    }
}
