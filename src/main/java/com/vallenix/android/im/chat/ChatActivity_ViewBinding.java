/*
 * Wires the chat screen's views into fields of a ChatActivity and clears them again. The
 * constructor looks up fifteen views by resource id inside the given root view and assigns each
 * one to the matching activity field. unbind later nulls those same fields and the held target.
 * The constructor must run before unbind. unbind may run only once, because a second call finds
 * the target already cleared and throws.
 */
package com.vallenix.android.im.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.im.R;
import com.vallenix.android.im.chat.ui.InputView;
import com.vallenix.android.im.chat.ui.RecordStatusTipsView;

import butterknife.internal.Utils;

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private ChatActivity target;

    /**
     * view must be the inflated root that contains every id below, because each lookup searches
     * only that view's hierarchy. The activity's field types must also match the classes passed
     * here.
     */
    public ChatActivity_ViewBinding(ChatActivity chatActivity, View view) {
        this.target = chatActivity;
        // Each lookup throws when its id is missing or the view found is not of the requested
        // class. The quoted field name goes into that error message, so the layout must contain
        // all fifteen ids.
        chatActivity.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        chatActivity.chatView = Utils.findRequiredViewAsType(view, R.id.chat, "field 'chatView'", RecyclerView.class);
        chatActivity.inputView = Utils.findRequiredViewAsType(view, R.id.input, "field 'inputView'", InputView.class);
        chatActivity.forwardContainer = Utils.findRequiredViewAsType(view, R.id.forward_container, "field 'forwardContainer'", ViewGroup.class);
        chatActivity.forwardView = Utils.findRequiredViewAsType(view, R.id.forward, "field 'forwardView'", TextView.class);
        chatActivity.noticeContainer = Utils.findRequiredViewAsType(view, R.id.notice_container, "field 'noticeContainer'", ViewGroup.class);
        chatActivity.noticeMoreView = Utils.findRequiredViewAsType(view, R.id.notice_more, "field 'noticeMoreView'", TextView.class);
        chatActivity.noticeContentView = Utils.findRequiredViewAsType(view, R.id.notice_content, "field 'noticeContentView'", TextView.class);
        chatActivity.noticeInfoView = Utils.findRequiredViewAsType(view, R.id.notice_info, "field 'noticeInfoView'", TextView.class);
        chatActivity.noticeConfirmView = Utils.findRequiredViewAsType(view, R.id.notice_confirm, "field 'noticeConfirmView'", TextView.class);
        chatActivity.unreadAtContainer = Utils.findRequiredViewAsType(view, R.id.unread_at_container, "field 'unreadAtContainer'", ViewGroup.class);
        chatActivity.unreadAtNumView = Utils.findRequiredViewAsType(view, R.id.unread_at_num, "field 'unreadAtNumView'", TextView.class);
        chatActivity.unreadNumContainer = Utils.findRequiredViewAsType(view, R.id.unread_num_container, "field 'unreadNumContainer'", ViewGroup.class);
        chatActivity.unreadNumView = Utils.findRequiredViewAsType(view, R.id.unread_num, "field 'unreadNumView'", TextView.class);
        chatActivity.recordStatusTipsView = Utils.findRequiredViewAsType(view, R.id.record_status_tips, "field 'recordStatusTipsView'", RecordStatusTipsView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ChatActivity chatActivity = this.target;
        // A null target means unbind has already run.
        if (chatActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields. A later call therefore fails at the check
        // above, even though the fields are already null.
        this.target = null;
        chatActivity.titleBar = null;
        chatActivity.chatView = null;
        chatActivity.inputView = null;
        chatActivity.forwardContainer = null;
        chatActivity.forwardView = null;
        chatActivity.noticeContainer = null;
        chatActivity.noticeMoreView = null;
        chatActivity.noticeContentView = null;
        chatActivity.noticeInfoView = null;
        chatActivity.noticeConfirmView = null;
        chatActivity.unreadAtContainer = null;
        chatActivity.unreadAtNumView = null;
        chatActivity.unreadNumContainer = null;
        chatActivity.unreadNumView = null;
        chatActivity.recordStatusTipsView = null;
    }
}
