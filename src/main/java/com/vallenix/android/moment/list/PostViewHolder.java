/*
 * Shows one feed post in a list row: the author header (avatar, VIP icon, name, time and
 * authorization list), a follow button and an optional more-actions button. The post body is
 * handed to a PostContentViewHolder built on the same row view. bind must run for each post the
 * row shows, because it sets every listener and the actions and follow-button visibility again
 * each time. Clicks go to the handlers held in PostCallbacks. hideActions hides the action, count,
 * divider and follow views, and a later bind restores only the first and last of these.
 */
package com.vallenix.android.moment.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.moment.article.view.FollowButton;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.data.UserRelation;

import unnamed.UserSession;
import unnamed.AuthListHelper;
import java.util.function.Function;
import unnamed.FollowButtonHelper;
import unnamed.PostCallbacks;
import unnamed.PostViewHelper;
import com.vallenix.android.servant.R;
import unnamed.TimeFormatter;
import unnamed.UserHelper;
import unnamed.VipHelper;

public class PostViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.vip_icon)
    ImageView vipIcon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.actions)
    View actions;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.post_count_group)
    View postCountGroup;
    @BindView(R.id.follow_button)
    FollowButton followButton;
    @BindView(R.id.auth_list_view)
    RecyclerView authListView;
    @BindView(R.id.divider)
    View divider;

    /**
     * Built once per row on the same itemView as this holder and reused by every bind to fill the
     * post body.
     */
    private PostContentViewHolder postContentViewHolder;

    public PostViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.moment_post_item_view, parent, false));
    }

    public PostViewHolder(View itemView) {
        super(itemView);
        // Fills all the @BindView fields from itemView; bind and hideActions rely on every one of
        // them being set.
        ButterKnife.bind(this, itemView);

        postContentViewHolder = new PostContentViewHolder(itemView);
    }

    public void bind(Post post, PostCallbacks callbacks) {
        PostViewHelper.loadAvatar(post, avatar);
        VipHelper.showVipIcon(vipIcon, post.getUserInfo().getUserRole());
        name.setText(post.getUserInfo().getDisplayName());
        time.setText(TimeFormatter.format(post.getIssuedTime()));
        bindFollowButton(post, followButton, callbacks.followHandler);
        AuthListHelper.bind(post.getUserInfo(), authListView);

        // Listeners are set again on every bind so a click reports the post now shown, not one
        // from an earlier use of a recycled row.
        avatar.setOnClickListener(v -> onAvatarClick(callbacks, post, v));
        // Visibility is set in both branches because a recycled row may still carry the state left
        // by a previous post.
        if (callbacks.moreActions != null) {
            actions.setVisibility(View.VISIBLE);
            actions.setOnClickListener(v -> onActionsClick(callbacks, post, v));
        } else {
            actions.setVisibility(View.GONE);
        }

        postContentViewHolder.bind(post, callbacks);
    }

    private static void onAvatarClick(PostCallbacks callbacks, Post post, View v) {
        Boolean result = callbacks.avatarHandler.apply(post.getUserInfo().getUserId());
    }

    private static void onActionsClick(PostCallbacks callbacks, Post post, View v) {
        Boolean result = callbacks.moreActions.apply(post);
    }

    private void bindFollowButton(Post post, FollowButton followButton,
            Function<Post, Boolean> followHandler) {
        // The session check needs a non-zero target id: with a target id of 0, only a null
        // relation hides the button on this path.
        UserRelation userRelation = post.getUserRelation();
        // No relation, or the relation points at the current account: nothing to follow
        if (userRelation == null || (userRelation.getTargetId() != 0
                && userRelation.getTargetId() == UserSession.getInstance().getUserId())) {
            hideFollowButton();
            return;
        }

        FollowButtonHelper.bind(followButton, userRelation);
        followButton.setOnClickListener(v -> onFollowClick(followButton, userRelation, followHandler, post, v));

        boolean isSelf = post.getUserInfo() != null && UserHelper.isSelf(post.getUserInfo().getUserId());

        // A followed relation hides the button unless UserHelper reports the post's author as the
        // current user. Every other case shows it, so an author who is not yet followed gets the
        // button.
        if (userRelation.isFollow() && !isSelf) {
            hideFollowButton();
        } else {
            showFollowButton();
        }
    }

    private static void onFollowClick(FollowButton followButton, UserRelation userRelation,
            Function followHandler, Post post, View v) {
        // The button is updated through FollowButtonHelper with true before the handler runs, so
        // it changes without waiting for the handler.
        FollowButtonHelper.updateFollow(followButton, userRelation, true);
        followHandler.apply(post);
    }

    /**
     * bind resets actions and the follow button but never touches postCountGroup or divider, so
     * those two stay hidden on this row even after a later bind.
     */
    public void hideActions() {
        actions.setVisibility(View.GONE);
        postCountGroup.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        hideFollowButton();
    }

    private void showFollowButton() {
        followButton.setVisibility(View.VISIBLE);
    }

    public void hideFollowButton() {
        followButton.setVisibility(View.GONE);
    }
}
