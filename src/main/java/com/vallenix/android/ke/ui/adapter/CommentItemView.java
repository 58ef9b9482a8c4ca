/*
 * Renders one episode comment as a list row and handles its two interactions. bindComment fills
 * the name, VIP icon, star score, time, text and like state, then sets a like-toggle handler on
 * the like area and a long-press sheet for reporting the comment. Both handlers are replaced on
 * each bind, so they act on the comment and prefix of the latest bind. updateLikeView draws the
 * like icon, count and color on bind and after a confirmed like change.
 */
package com.vallenix.android.ke.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.EpisodeComment;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.ui.RatingBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ActionSheet;
import unnamed.ApiSubscriber;
import unnamed.NumberFormatter;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.EventLogger;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.UserSession;
import unnamed.VipIconHelper;

public class CommentItemView extends FbLinearLayout {
    private EpisodeComment episodeComment;

    @BindView
    TextView nameView;
    @BindView
    RatingBar scoreBar;
    @BindView
    TextView timeView;
    @BindView
    TextView contentView;
    @BindView
    ImageView myLikeStatus;
    @BindView
    TextView likedCount;
    @BindView
    View likeArea;
    @BindView
    ImageView vipIcon;

    public CommentItemView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_comment, this, true);
        // Binding must follow inflation, since the bound views exist only once adapter_comment is
        // inflated into this layout.
        ButterKnife.bind(this);
    }

    public void bindComment(final EpisodeComment comment, final String prefix) {
        if (comment == null) {
            return;
        }

        this.episodeComment = comment;

        String name = comment.getNickName();
        User user = UserSession.getInstance().getUser();
        // When the logged-in user wrote the comment, the name turns main_color and becomes a fixed
        // label; with no logged-in user the name color is not set at all.
        if (user != null) {
            if (user.getId() == comment.getUserId()) {
                nameView.setTextColor(getResources().getColor(R.color.main_color));
                name = "我的评价";
            } else {
                nameView.setTextColor(getResources().getColor(R.color.gray_light_default));
            }
        }

        // Reached only with a non-empty label or another user's nickname, so it applies to empty
        // nicknames: user id 8812 with no nickname shows 8812.
        if (StringUtils.isEmpty(name)) {
            name = String.valueOf(comment.getUserId());
        }
        nameView.setText(name);
        VipIconHelper.showVipIcon(vipIcon, comment.getMemberInfo(), 10012932L);

        scoreBar.setScore(comment.getFiveGradeScore());
        timeView.setText(TimeFormatter.formatTime(comment.getCreatedTime()));
        if (StringUtils.isEmpty(comment.getComment())) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(comment.getComment());
        }
        updateLikeView(comment);
        likeArea.setOnClickListener(v -> {
            // Serves both the like and cancel requests; local state changes only when the reply
            // succeeds with data true, so a failed or false reply leaves the icon and count as
            // they were.
            ApiSubscriber observer = new ApiSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleResult((BaseRsp) o);
                }

                public void handleResult(BaseRsp<Boolean> result) {
                    super.onNext(result);
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        if (result.getData()) {
                            // Toggle first, then adjust the count by the new state: liked false
                            // with count 5 becomes liked true with count 6, and a later cancel
                            // brings it back to 5.
                            comment.setLiked(!comment.isLiked());
                            comment.setLikeCount(comment.isLiked() ? comment.getLikeCount() + 1 : comment.getLikeCount() - 1);
                            updateLikeView(comment);
                        }
                    }
                }
            };
            // The current liked flag picks the request: a liked comment sends a cancel, an unliked
            // one logs an event and sends a like.
            if (comment.isLiked()) {
                KeApis.getInstance().cancelLikeComment(prefix, comment.getId()).subscribe(observer);
            } else {
                EventLogger.logEvent(10013277L, new Object[0]);
                KeApis.getInstance().likeComment(prefix, comment.getId()).subscribe(observer);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setLongClickable(true);
        // A final copy lets the long-press lambda capture the name as finally shown, own-comment
        // label or user-id fallback included.
        final String displayName = name;
        setOnLongClickListener(v -> {
            new ActionSheet().addItem("举报").setCancelText("取消").setOnItemClickListener((position, extra) -> {
                if (position == 0) {
                    // Only the first sheet item reports; the id joins episode id and comment id
                    // with an underscore, so episode 7 and comment 42 give 7_42.
                    String data = String.format("%s：%s", displayName, comment.getComment());
                    RouteRequest routeRequest = new RouteRequest.Builder()
                            .path("/ke/complain/comment")
                            .param("comment", data)
                            .param("type", 3)
                            .param("id", String.format("%s_%s", comment.getEpisodeId(), comment.getId()))
                            .build();
                    RouteNavigator.getInstance().navigate(getContext(), routeRequest);
                }
            }).show(this);
            return true;
        });
    }

    private void updateLikeView(EpisodeComment comment) {
        myLikeStatus.setImageResource(comment.isLiked() ? R.drawable.ke_commment_like_on : R.drawable.ke_comment_like_off);
        String likedString;
        // Zero or negative shows fixed text, 1 to 9999 show as digits, and from 10000 the count is
        // divided by 10000 before NumberFormatter gets it with 1 and a w suffix is added, e.g.
        // 12345 is passed as 1.2345.
        if (comment.getLikeCount() <= 0) {
            likedString = "赞";
        } else if (comment.getLikeCount() < 10000) {
            likedString = comment.getLikeCount() + "";
        } else {
            likedString = NumberFormatter.format(comment.getLikeCount() * 1.0f / 10000, 1) + "w";
        }
        likedCount.setText(likedString);
        likedCount.setTextColor(getResources().getColor(comment.isLiked() ? R.color.ke_episode_comment_like_on : R.color.ke_episode_comment_like_off));
    }
}
