/*
 * Fills the view fields of UserPostsViewHolder from its inflated row and clears them again.
 * ButterKnife.bind creates this binding for the holder. The constructor looks up each id under the
 * given root view and assigns the matching field. unbind drops the holder and every field, so the
 * row's views are no longer reachable through the holder.
 */
package com.vallenix.android.moment.post.homepage.post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.home.feed.viewholder.PostActionsView;
import com.vallenix.android.moment.home.feed.viewholder.PostContentView;

import butterknife.internal.Utils;

public class UserPostsViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which marks the binding as released.
     */
    private UserPostsViewHolder target;

    /**
     * findRequiredView throws IllegalStateException, naming the field, when an id is absent from
     * the layout. The AsType variant also checks the widget's class, so a mismatched layout fails
     * here rather than at first use.
     */
    public UserPostsViewHolder_ViewBinding(UserPostsViewHolder userPostsViewHolder, View view) {
        this.target = userPostsViewHolder;
        userPostsViewHolder.topContainer = Utils.findRequiredView(view, R.id.top_container, "field 'topContainer'");
        userPostsViewHolder.topDot = Utils.findRequiredView(view, R.id.top_dot, "field 'topDot'");
        userPostsViewHolder.topFirst = Utils.findRequiredView(view, R.id.top_first, "field 'topFirst'");
        userPostsViewHolder.dayOfMonth = Utils.findRequiredViewAsType(view, R.id.day_of_month, "field 'dayOfMonth'", TextView.class);
        userPostsViewHolder.month = Utils.findRequiredViewAsType(view, R.id.month, "field 'month'", TextView.class);
        userPostsViewHolder.feedbackView = Utils.findRequiredView(view, R.id.feedback, "field 'feedbackView'");
        userPostsViewHolder.momentPostItemPanel = Utils.findRequiredView(view, R.id.moment_post_item_panel, "field 'momentPostItemPanel'");
        userPostsViewHolder.viewCount = Utils.findRequiredViewAsType(view, R.id.view_count, "field 'viewCount'", TextView.class);
        userPostsViewHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
        userPostsViewHolder.space = Utils.findRequiredView(view, R.id.space, "field 'space'");
        userPostsViewHolder.postContentView = Utils.findRequiredViewAsType(view, R.id.post_content_view, "field 'postContentView'", PostContentView.class);
        userPostsViewHolder.postActionsView = Utils.findRequiredViewAsType(view, R.id.post_actions_view, "field 'postActionsView'", PostActionsView.class);
    }

    @Override
    public void unbind() {
        UserPostsViewHolder userPostsViewHolder = this.target;
        // A second unbind returns at once, so calling it twice does nothing more.
        if (userPostsViewHolder == null) {
            return;
        }
        // target is cleared before the fields, so any later call takes the early return above.
        this.target = null;
        userPostsViewHolder.topContainer = null;
        userPostsViewHolder.topDot = null;
        userPostsViewHolder.topFirst = null;
        userPostsViewHolder.dayOfMonth = null;
        userPostsViewHolder.month = null;
        userPostsViewHolder.feedbackView = null;
        userPostsViewHolder.momentPostItemPanel = null;
        userPostsViewHolder.viewCount = null;
        userPostsViewHolder.divider = null;
        userPostsViewHolder.space = null;
        userPostsViewHolder.postContentView = null;
        userPostsViewHolder.postActionsView = null;
    }
}
