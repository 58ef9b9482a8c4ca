/*
 * Fills the header of a feed post row with the author's avatar, VIP icon, name, time and auth
 * badges, and chooses between a follow button and a one-to-one booking entry. bind() always takes
 * the follow path; calling bindUserInfo with true lets authors who enable booking show the booking
 * entry instead. Avatar, feedback and follow clicks go to handlers in FeedListeners, booking
 * clicks go to a router page, and each of these clicks is reported to view tracking. The feedback
 * entry appears only when a feedback handler is supplied.
 */
package com.vallenix.android.moment.home.feed.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.post.data.Post;
import com.vallenix.android.moment.ui.FollowButton;
import com.vallenix.android.moment.user.data.UserRelation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.EventLogger;
import unnamed.AuthListHelper;
import unnamed.AvatarLoader;
import java.util.function.Function;
import unnamed.FeedListeners;
import unnamed.FollowHelper;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.TeacherChecker;
import unnamed.TimeFormatter;
import unnamed.UserSession;
import unnamed.VipIconHelper;

public class PostUserInfoViewHolder extends RecyclerView.ViewHolder {
    @BindView
    TextView nameView;
    @BindView
    ImageView avatarView;
    @BindView
    TextView timeView;

    @BindView
    protected FollowButton followButton;
    @BindView
    View one2oneBookingView;
    @BindView
    View feedbackView;
    @BindView
    ImageView vipIcon;

    @BindView
    RecyclerView authListView;

    public PostUserInfoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Post post, FeedListeners listeners) {
        bindUserInfo(post, listeners, false);
    }

    /**
     * Returns without touching any view when the post or its user info is missing, so the row
     * keeps whatever an earlier bind set.
     */
    public void bindUserInfo(Post post, FeedListeners listeners, boolean bindOneToOneBooking) {
        if (post == null || post.getUserInfo() == null) {
            return;
        }
        AvatarLoader.load(post.getUserInfo(), avatarView);
        VipIconHelper.bind(vipIcon, post.getUserInfo().getUserRole());
        nameView.setText(post.getUserInfo().getDisplayName());
        // Name colour follows isShowVip.
        nameView.setTextColor(nameView.getContext().getResources().getColor(post.getUserInfo().isShowVip() ? R.color.moment_name_vip : R.color.moment_name_black));
        timeView.setText(TimeFormatter.format(post.getIssuedTime()));
        // The booking entry replaces the follow button only when the caller asks for it and the
        // author has booking enabled; otherwise the follow button is shown and configured.
        if (bindOneToOneBooking && post.getUserInfo().isOneToOneBookingEnable) {
            followButton.setVisibility(View.GONE);
            one2oneBookingView.setVisibility(View.VISIBLE);
            one2oneBookingView.setOnClickListener(v -> onOneToOneBookingClick(post, v));
        } else {
            followButton.setVisibility(View.VISIBLE);
            one2oneBookingView.setVisibility(View.GONE);
            bindFollowButton(post, followButton, listeners.followHandler);
        }
        AuthListHelper.bind(post.getUserInfo(), authListView);

        // Listeners are reset on every bind so they refer to the current post.
        avatarView.setOnClickListener(view -> onAvatarClick(listeners, post, view));
        if (listeners.feedbackHandler != null) {
            feedbackView.setVisibility(View.VISIBLE);
            feedbackView.setOnClickListener(view -> onFeedbackClick(listeners, post, view));
        } else {
            feedbackView.setVisibility(View.GONE);
        }
    }

    private void onOneToOneBookingClick(Post post, View v) {
        // The teacher id feeds both the route parameter and the entry source, e.g. id 42 gives
        // feeds_reserve_42.
        long teacherId = post.getUserInfo().teacherId;
        EventLogger.onEvent(20017073L);
        Router.getInstance().open(
                one2oneBookingView.getContext(),
                new RouteRequest.RouteRequestBuilder()
                        .path("/one2one/teacher/choose_time")
                        .param("teacherId", teacherId)
                        .param("entrySource", "feeds_reserve_" + teacherId)
                        .build()
        );
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void onAvatarClick(FeedListeners listeners, Post post, View view) {
        listeners.avatarHandler.apply(post.getUserInfo().getUserId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private static void onFeedbackClick(FeedListeners listeners, Post post, View view) {
        listeners.feedbackHandler.apply(post);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindFollowButton(final Post post, FollowButton button, final Function<Post, Boolean> followHandler) {
        UserRelation userRelation = post.getUserRelation();
        // Hidden when there is no relation or the relation targets the signed-in user; a target id
        // of 0 never counts as the current user.
        if (userRelation == null || (userRelation.getTargetId() != 0L
                && userRelation.getTargetId() == UserSession.getInstance().getUserId())) {
            hideFollowButton();
            return;
        }
        FollowHelper.bind(button, userRelation);
        button.setOnClickListener(view -> onFollowClick(button, userRelation, followHandler, post, view));

        boolean isTeacher = post.getUserInfo() != null
                && TeacherChecker.isTeacher(post.getUserInfo().getUserId());
        // Authors already followed lose the button unless they are teachers, who keep it visible.
        if (userRelation.isFollow() && !isTeacher) {
            hideFollowButton();
        } else {
            showFollowButton();
        }
    }

    private static void onFollowClick(FollowButton button, UserRelation userRelation, Function followHandler, Post post, View view) {
        // The button state is refreshed first, then the handler is told about the post.
        FollowHelper.bind(button, userRelation, true);
        followHandler.apply(post);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showFollowButton() {
        followButton.setVisibility(View.VISIBLE);
    }

    public void hideFollowButton() {
        followButton.setVisibility(View.GONE);
    }
}
