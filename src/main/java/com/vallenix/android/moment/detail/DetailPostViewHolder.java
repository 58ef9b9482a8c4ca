/*
 * Shows a single post at the top of the post detail list. It reuses PostViewHolder on the same
 * item view for the common rendering and hides that holder's actions. It then adds its own like
 * and forward counters, unlimited content lines and an inline video player. The player is inflated
 * from a stub the first time a post with video is bound and kept for the holder's lifetime, which
 * stopVideoIfPlaying relies on.
 */
package com.vallenix.android.moment.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.list.PostViewHolder;
import com.vallenix.android.videoplayer.FbVideoPlayerView;

import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.PostCallbacks;
import unnamed.PostViewHelper;
import com.vallenix.android.servant.R;

public class DetailPostViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.post_like_count) TextView likeCount;
    @BindView(R.id.post_forward_count) TextView forwardCount;
    @BindView(R.id.post_like_anim) ImageView likeAnim;
    @BindView(R.id.content) TextView content;
    private PostViewHolder postViewHolder;
    private FbVideoPlayerView videoPlayer;

    public DetailPostViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.moment_detail_post_item, parent, false));
        ButterKnife.bind(this, itemView);
        // Shares itemView with this holder, so both bind views from the same layout.
        postViewHolder = new PostViewHolder(itemView);
        postViewHolder.hideActions();
    }

    public void bind(Post post, PostCallbacks postCallbacks) {
        postViewHolder.bind(post, postCallbacks);

        forwardCount.setText(String.valueOf(post.getForwardNum()));
        forwardCount.setOnClickListener(v -> onForwardClick(postCallbacks, post, v));
        likeCount.setText(String.valueOf(post.getLikeNum()));
        likeCount.setSelected(post.getLiked());
        likeCount.setOnClickListener(v -> onLikeClick(post, postCallbacks, v));
        // 这里清除 onClick。使得 post 详情中不存在点击本身跳转其详情的行为。
        itemView.setOnClickListener(null);
        bindVideo(post);
        // Lifts any line cap so the detail shows the whole text.
        content.setMaxLines(Integer.MAX_VALUE);
    }

    private static void onForwardClick(PostCallbacks postCallbacks,
            Post post, View v) {
        Boolean result = postCallbacks.forwardListener.apply(post);
    }

    private void onLikeClick(Post post, PostCallbacks postCallbacks, View v) {
        if (!post.getLiked()) {
            PostViewHelper.animateLike(likeAnim, likeCount);
        }
        // Updates the views from the post's state before the listener runs. With liked false and
        // 10 likes the counter becomes selected and shows 11; with liked true it is deselected and
        // shows 9.
        likeCount.setSelected(!post.getLiked());
        likeCount.setText(String.valueOf(post.getLikeNum() + (post.getLiked() ? -1 : 1)));
        if (postCallbacks.likeListener != null) {
            postCallbacks.likeListener.apply(post);
        }
    }

    private void bindVideo(Post post) {
        // Runs at most once per holder, because after the first inflate videoPlayer is set.
        if (videoPlayer == null && post.getVideo() != null) {
            ViewStub videoStub = (ViewStub)itemView.findViewById(R.id.video_container);
            // A ViewStub leaves its parent when inflated, so a null parent means the stub was
            // already replaced.
            if (videoStub.getParent() != null) {
                videoPlayer = (FbVideoPlayerView)((ViewGroup)videoStub.inflate())
                        .findViewById(R.id.video);
                // No title is passed, only the source URL. The cover loads separately, with the
                // same placeholder used while loading and on error.
                FbVideoPlayerView.VideoInfo video = new FbVideoPlayerView.VideoInfo(null,
                        post.getVideo().getSourceURL());
                videoPlayer.setVideo(video, null);
                ImageLoader.with(videoPlayer).load(post.getVideo().getCoverURL())
                        .apply(new ImageOptions()
                              .placeholder(R.drawable.moment_place_holder)
                              .error(R.drawable.moment_place_holder))
                        .into(videoPlayer.getCoverView());
            }
        }
    }

    public void setNoCommentVisible(boolean visible) {
        itemView.findViewById(R.id.no_comment).setVisibility(visible ? View.GONE : View.VISIBLE);
        itemView.findViewById(R.id.comment_title).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean stopVideoIfPlaying() {
        // Returns true only when it actually stopped playback, so the caller can tell whether
        // anything was interrupted.
        if (videoPlayer == null || !videoPlayer.isPlaying()) {
            return false;
        }
        videoPlayer.stop();
        return true;
    }
}
