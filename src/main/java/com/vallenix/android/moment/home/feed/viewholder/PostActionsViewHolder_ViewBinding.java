/*
 * Fills PostActionsViewHolder's five view fields from the feed actions layout and clears them in
 * unbind. Four are found with a type check and cast. countGroup is taken as a plain View. After
 * unbind the target is null, and calling unbind again throws IllegalStateException.
 */
package com.vallenix.android.moment.home.feed.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;

import butterknife.internal.Utils;

public class PostActionsViewHolder_ViewBinding implements Unbinder {
    private PostActionsViewHolder target;

    /**
     * Each lookup throws if its id is missing from feedPostActionsView, so the layout must contain
     * all five ids.
     */
    public PostActionsViewHolder_ViewBinding(PostActionsViewHolder postActionsViewHolder, View feedPostActionsView) {
        this.target = postActionsViewHolder;
        postActionsViewHolder.forwardCountView = (TextView) Utils.findRequiredViewAsType(feedPostActionsView, R.id.forward_count_view, "field 'forwardCountView'", TextView.class);
        postActionsViewHolder.commentCountView = (TextView) Utils.findRequiredViewAsType(feedPostActionsView, R.id.comment_count_view, "field 'commentCountView'", TextView.class);
        postActionsViewHolder.likeCountView = (TextView) Utils.findRequiredViewAsType(feedPostActionsView, R.id.like_count_view, "field 'likeCountView'", TextView.class);
        postActionsViewHolder.likeAnimView = (ImageView) Utils.findRequiredViewAsType(feedPostActionsView, R.id.like_anim_view, "field 'likeAnimView'", ImageView.class);
        postActionsViewHolder.countGroup = Utils.findRequiredView(feedPostActionsView, R.id.count_group, "field 'countGroup'");
    }

    @Override
    public void unbind() {
        PostActionsViewHolder target = this.target;
        // This check allows unbind only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first. The local copy is then used to null each view field so the
        // holder keeps no view references.
        this.target = null;
        target.forwardCountView = null;
        target.commentCountView = null;
        target.likeCountView = null;
        target.likeAnimView = null;
        target.countGroup = null;
    }
}
