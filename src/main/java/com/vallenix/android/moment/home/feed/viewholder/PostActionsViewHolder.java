/*
 * Action row under a feed post with forward, comment and like counts, each a clickable text view.
 * bind writes the counts from the Post and sends each tap to a handler. Each handler calls the
 * matching callback from PostActionCallbacks and logs analytics. The like handler updates the
 * count and selected state from the post's current liked flag before the like callback runs, and
 * plays an animation only when liking.
 */
package com.vallenix.android.moment.home.feed.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.moment.post.data.Post;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.EventLogger;
import unnamed.LikeAnimationHelper;
import unnamed.PostActionCallbacks;

public class PostActionsViewHolder extends RecyclerView.ViewHolder {

    @BindView
    TextView forwardCountView;
    @BindView
    TextView commentCountView;
    @BindView
    TextView likeCountView;
    @BindView
    ImageView likeAnimView;
    @BindView
    View countGroup;

    public PostActionsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Post post, PostActionCallbacks callbacks) {
        forwardCountView.setText(String.valueOf(post.getForwardNum()));
        forwardCountView.setOnClickListener(v -> onForwardClick(callbacks, post, v));
        commentCountView.setText(String.valueOf(post.getCommentNum()));
        commentCountView.setOnClickListener(v -> onCommentClick(callbacks, post, v));
        likeCountView.setText(String.valueOf(post.getLikeNum()));
        // The selected state follows the liked flag, so the like view shows liked posts
        // differently.
        likeCountView.setSelected(post.getLiked());
        likeCountView.setOnClickListener(v -> onLikeClick(post, callbacks, v));
    }

    /**
     * The forward callback may be null and is then skipped. The comment handler below calls
     * commentCallback without a check, so callers must set it.
     */
    private static void onForwardClick(PostActionCallbacks callbacks, Post post, View v) {
        if (callbacks.forwardCallback != null) {
            callbacks.forwardCallback.apply(post);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void onCommentClick(PostActionCallbacks callbacks, Post post, View v) {
        callbacks.commentCallback.apply(post);
        EventLogger.logEvent(30040108L, new Object[0]);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onLikeClick(Post post, PostActionCallbacks callbacks, View v) {
        // The animation plays only when going from not liked to liked.
        if (!post.getLiked()) {
            LikeAnimationHelper.playAnimation(likeAnimView, likeCountView);
        }
        likeCountView.setSelected(!post.getLiked());
        // Reads the post before the callback runs: with 10 likes the view shows 11 if not yet
        // liked, and 9 if already liked.
        likeCountView.setText(String.valueOf(post.getLikeNum() + (post.getLiked() ? -1 : 1)));
        if (callbacks.likeCallback != null) {
            callbacks.likeCallback.apply(post);
        }
        // getLiked is read again after the callback, which may have changed the post, so the event
        // logged depends on the post's state at this point.
        EventLogger.logEvent(post.getLiked() ? 30040110L : 30040109L, new Object[0]);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
