/*
 * Binds the views of a comment row layout into a CommentItemView's fields, and clears them again.
 * The constructor looks up each view id in the given source view and assigns it to the matching
 * field, checking the type where a concrete class is named. unbind then nulls the same fields. The
 * binder holds the target only between those two calls, and it can be unbound once.
 */
package com.vallenix.android.moment.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.moment.article.view.ExpandableTextView;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class CommentItemView_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null here marks the bindings as already cleared.
     */
    private CommentItemView target;

    @UiThread
    public CommentItemView_ViewBinding(CommentItemView target, View source) {
        this.target = target;

        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
        target.officialSignView = Utils.findRequiredViewAsType(source, R.id.official_sign, "field 'officialSignView'", ImageView.class);
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
        target.commentLikeContainer = Utils.findRequiredViewAsType(source, R.id.comment_like_container, "field 'commentLikeContainer'", LinearLayout.class);
        target.commentLikeIconView = Utils.findRequiredViewAsType(source, R.id.comment_like_icon, "field 'commentLikeIconView'", ImageView.class);
        target.commentLikeNumView = Utils.findRequiredViewAsType(source, R.id.comment_like_num, "field 'commentLikeNumView'", TextView.class);
        target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expand_collapse_text, "field 'expandableTextView'", ExpandableTextView.class);
        target.secondaryCommentContainer = Utils.findRequiredViewAsType(source, R.id.secondary_comment_container, "field 'secondaryCommentContainer'", LinearLayout.class);
        target.secondaryCommentView = Utils.findRequiredViewAsType(source, R.id.secondary_comment, "field 'secondaryCommentView'", TextView.class);
        target.viewAllReplyView = Utils.findRequiredViewAsType(source, R.id.view_all_reply, "field 'viewAllReplyView'", TextView.class);
        target.createTimeView = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTimeView'", TextView.class);
        target.replayCommentView = Utils.findRequiredViewAsType(source, R.id.replay_comment, "field 'replayCommentView'", TextView.class);
        target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
        // These two are bound as plain View, so no class check is applied to them.
        target.topPaddingView = Utils.findRequiredView(source, R.id.top_padding, "field 'topPaddingView'");
        target.bottomDividerView = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDividerView'");
        target.authListView = Utils.findRequiredViewAsType(source, R.id.auth_list_view, "field 'authListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentItemView target = this.target;
        // A second unbind throws instead of silently doing nothing, because the first call nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the binder's own reference first is what makes any later unbind reach the check
        // above.
        this.target = null;

        // Nulling the fields lets the row's views be released while the CommentItemView object is
        // still referenced. Code that reads these fields after unbind sees null.
        target.avatarView = null;
        target.officialSignView = null;
        target.userNameView = null;
        target.commentLikeContainer = null;
        target.commentLikeIconView = null;
        target.commentLikeNumView = null;
        target.expandableTextView = null;
        target.secondaryCommentContainer = null;
        target.secondaryCommentView = null;
        target.viewAllReplyView = null;
        target.createTimeView = null;
        target.replayCommentView = null;
        target.deleteBtn = null;
        target.topPaddingView = null;
        target.bottomDividerView = null;
        target.authListView = null;
    }
}
