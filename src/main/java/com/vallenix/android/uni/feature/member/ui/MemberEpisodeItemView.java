/*
 * Shows one member course episode as a list row: tag image, title, trial label, play icon, watch
 * progress, teacher avatar, handout link, comment count and a tag row that can lead with a rating.
 * init must run first, because it inflates the layout and fills the bound view fields. bindEpisode
 * then passes the episode detail through one helper per area, and each helper sets visibility,
 * text and click listeners afresh. Rebinding a reused view therefore replaces what the earlier
 * bind set. The only state kept between binds is ratingView, which the tag row uses to drop the
 * previous rating before it may add a new one.
 */
package com.vallenix.android.uni.feature.member.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.ui.RatingBar;
import com.vallenix.android.uni.feature.member.data.MemberEpisode;

import unnamed.ActivityUtils;
import unnamed.DownloadMaterialHelper;
import unnamed.EpisodeNavigator;
import unnamed.EventLogger;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ImageUrlUtils;
import unnamed.StringUtils;

public class MemberEpisodeItemView extends FbLinearLayout {
    /**
     * Consulted by onMaterialClicked before any logging, opening or downloading, so a listener
     * that returns false stops the whole default handling.
     */
    public interface MaterialClickListener {
        /**
         * 是否继续处理点击事件
         */
        boolean onClickMaterial();
    }

    // 会员课程集数的标签
    @BindView(2131297383)
    ImageView episodeTagView;
    // 配置课程集数的名称
    @BindView(2131297369)
    TextView episodeNameView;
    // 配置播放按钮
    @BindView(2131298949)
    ImageView playBtn;
    // 观看进度
    @BindView(2131300679)
    TextView watchProgressView;
    @BindView(2131296507)
    // 老师头像
    ImageView teacherAvatarView;
    @BindView(2131298354)
    // 资料出处的容器
    ViewGroup materialContainer;
    @BindView(2131297363)
    // 资料出现的图标
    ImageView materialIconView;
    @BindView(2131297361)
    // 资料出处提示语
    TextView materialDescView;
    @BindView(2131296854)
    // 评论
    TextView commentView;

    // 标签
    @BindView(2131298425)
    MemberTagFlowLayout memberTagView;
    @BindView(2131300438)
    TextView trial;
    // 上次绑定时放入标签行的评分
    private View ratingView;

    public MemberEpisodeItemView(Context context) {
        super(context);
    }

    public MemberEpisodeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberEpisodeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the row layout straight into this layout (attach is true) and then binds the
     * annotated fields; until this runs those fields are null and bindEpisode cannot be used.
     */
    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(2131494175, this, true);
        ButterKnife.bind(this);
    }

    /**
     * @param materialClickListener material点击监听，返回false则不再处理
     */
    public void bindEpisode(int action,
                            MemberEpisode episode,
                            String matchUrl,
                            MaterialClickListener materialClickListener,
                            boolean bShowTrial) {
        // A null episode or detail returns before any view is touched, so the views keep whatever
        // an earlier bind left in them.
        if (episode == null || episode.getEpisodeDetail() == null) {
            return;
        }

        Episode episodeDetail = episode.getEpisodeDetail();

        // Tag
        if (episode.getTag() == null) {
            episodeTagView.setVisibility(GONE);
        } else {
            episodeTagView.setVisibility(VISIBLE);
            ImageLoader.with(this).load(episode.getTag().url).into(episodeTagView);
        }

        // Play status icon
        updatePlayStatus(episodeDetail);

        updateMemberTags(action, episode, episodeDetail);

        // Title
        String displayTitle = TextUtils.isEmpty(episode.getTitle()) ? episodeDetail.getTitle() : episode.getTitle();

        episodeNameView.setText(displayTitle);
        // INVISIBLE rather than GONE keeps the trial label's space, so the row layout does not
        // shift between rows with and without a trial.
        trial.setVisibility(bShowTrial ? View.VISIBLE : View.INVISIBLE);

        // 观看进度
        updateWatchProgress(episodeDetail);

        // 头像
        loadTeacherAvatar(episodeDetail);

        // 资料出处
        updateMaterial(matchUrl, episodeDetail, materialClickListener);

        // 评论
        updateCommentCount(matchUrl, episodeDetail);
    }

    private void updatePlayStatus(Episode episode) {
        // Play status 0 hides the play icon and any other value shows it; status 1 is the case
        // that shows the icon but, in updateWatchProgress and updateMemberTags, neither progress
        // nor rating.
        if (episode.getPlayStatus() == 0) {
            playBtn.setVisibility(GONE);
        } else {
            playBtn.setVisibility(VISIBLE);
        }
    }

    private void loadTeacherAvatar(Episode episode) {
        if (episode.getTeacher() == null) {
            teacherAvatarView.setVisibility(GONE);
        } else {
            teacherAvatarView.setVisibility(VISIBLE);
            ImageLoader.with(this)
                    .load(ImageUrlUtils.getAvatarUrl(episode.getTeacher().getAvatar()))
                    .apply(ImageOptions.create().circleCrop().placeholder(2131232271).error(2131232271))
                    .into(teacherAvatarView);
        }

    }

    private void updateWatchProgress(Episode episode) {
        // Progress is shown only for play statuses other than 0 and 1, the same test that decides
        // the rating in updateMemberTags.
        if (episode.getPlayStatus() == 0 || episode.getPlayStatus() == 1) {
            watchProgressView.setVisibility(GONE);
        } else {
            watchProgressView.setVisibility(VISIBLE);

            if (episode.getEpisodeWatch() == null) { // 没有进度时按未观看处理
                watchProgressView.setText("未观看");
                watchProgressView.setTextColor(0xFFFFA115);
            } else if (episode.getEpisodeWatch().getWatchedPercent() > 0 && episode.getEpisodeWatch().getWatchedPercent() < 1.0) {
                // Truncates to whole percent, so 0.375 gives 37 and 0.004 gives 0, which the next
                // check raises to 1 and shows as "观看至1%".
                int percent = (int) (episode.getEpisodeWatch().getWatchedPercent() * 100);
                if (percent < 1) {
                    percent = 1; // 如果低于1%，显示为1%
                }
                watchProgressView.setText(String.format("观看至%s%%", percent));
                watchProgressView.setTextColor(0xFFFFA115);
            } else if (episode.getEpisodeWatch().getWatchedPercent() <= 0) {
                if (episode.getEpisodeWatch().getWatchedTimes() > 0) {
                    watchProgressView.setText("已看完");
                    watchProgressView.setTextColor(getResources().getColor(2131100265));
                } else {
                    watchProgressView.setText("未观看");
                    watchProgressView.setTextColor(0xFFFFA115);
                }
            } else {
                // Only a percent of 1.0 or more reaches this branch, and it shows as watched to
                // the end.
                watchProgressView.setText("已看完");
                watchProgressView.setTextColor(getResources().getColor(2131100265));
            }
        }
    }

    /**
     * Action 1 replaces the tags with one tag per valid member info. Action 2 clears them. Any
     * other value leaves the current tags in place. The rating of an earlier bind is always taken
     * out first, so the row shows at most one.
     */
    private void updateMemberTags(int action, MemberEpisode episode, Episode episodeDetail) {
        // The rating needs a play status other than 0 or 1 and a stat object, because
        // createRatingView reads the average score from that stat.
        boolean showRating = episodeDetail.getPlayStatus() != 0 && episodeDetail.getPlayStatus() != 1
                && episodeDetail.getEpisodeStat() != null;

        if (1 == action) {
            String[] validMemberInfos = episode.getValidMemberInfos();
            MemberTagFlowLayout.MemberTag[] memberTags = new MemberTagFlowLayout.MemberTag[validMemberInfos.length];
            for (int i = 0; i < validMemberInfos.length; i++) {
                memberTags[i] = new MemberTagFlowLayout.MemberTag(validMemberInfos[i], 2131230916);
            }
            memberTagView.setItems(memberTags);
        } else if (2 == action) {
            memberTagView.removeAllViews();
        }

        // Taking out the rating from the last bind here stops ratings piling up when the view is
        // rebound with an action that keeps the existing tags; the new one goes in at index 0, so
        // it leads the row.
        memberTagView.removeView(ratingView);
        if (showRating) {
            ratingView = createRatingView(episodeDetail);
            memberTagView.addView(ratingView, 0);
        }
    }

    private View createRatingView(Episode episode) {
        // The same score drives the star bar and the label, which %.1f rounds to one decimal, so
        // 4.0 shows as "4.0分".
        float score = episode.getEpisodeStat().getFiveGradeAvgScore();

        View ratingView = View.inflate(getContext(), 2131494176, null);
        RatingBar ratingBar = ratingView.findViewById(2131297376);
        ratingBar.setScore(score);

        TextView textView = ratingView.findViewById(2131297374);
        textView.setText(String.format("%.1f分", score));

        return ratingView;
    }


    private void updateCommentCount(String tiCourse, Episode episode) {
        // The listener is set on every bind, so a reused row opens the comments of the episode
        // bound last.
        commentView.setOnClickListener(view -> openComments(tiCourse, episode, view));

        // A positive count is shown as a plain number, and no stat or a zero count falls back to a
        // fixed string resource.
        if (episode.getEpisodeStat() != null && episode.getEpisodeStat().getCount() > 0) {
            commentView.setText(String.valueOf(episode.getEpisodeStat().getCount()));
        } else {
            commentView.setText(2131689880);
        }
    }

    private void openComments(String tiCourse, Episode episode, View view) {
        EpisodeNavigator.openEpisodeComments(ActivityUtils.getActivity(getContext()), tiCourse, episode, true);
    }

    private void updateMaterial(String bizType, Episode episode, final MaterialClickListener materialClickListener) {
        // An empty material id hides the whole handout container; otherwise it is shown and
        // enabled again, since a reused row may have been hidden before.
        if (StringUtils.isEmpty(episode.getMaterialId())) {
            // 没有讲义，隐藏讲义控件所在的容器
            materialContainer.setVisibility(GONE);
        } else {
            materialContainer.setVisibility(VISIBLE);
            materialContainer.setEnabled(true);

            // A new helper is made for each bind and captured by the click listener; the label and
            // icon show the download state at bind time, and onMaterialClicked checks it again
            // when clicked.
            final DownloadMaterialHelper materialHelper = new DownloadMaterialHelper(bizType, episode);

            if (materialHelper.isDownloaded()) {
                materialDescView.setText(2131689878);
                materialIconView.setImageResource(2131232292);
            } else {
                materialDescView.setText(2131689876);
                materialIconView.setImageResource(2131232286);
            }

            materialContainer.setOnClickListener(view -> onMaterialClicked(materialClickListener, materialHelper, view));
        }
    }

    private void onMaterialClicked(MaterialClickListener materialClickListener,
                                   DownloadMaterialHelper materialHelper,
                                   View view) {
        // A null listener lets the click go straight on to the default handling.
        if (materialClickListener != null) {
            boolean canContinue = materialClickListener.onClickMaterial();

            if (!canContinue) {
                return;
            }
        }

        // An already downloaded handout logs two browse events and opens; otherwise one download
        // event is logged and the download starts.
        if (materialHelper.isDownloaded()) {
            EventLogger.getInstance().logEvent(getContext(), "fb_episode_browse_handouts");
            EventLogger.getInstance().logEvent(getContext(), "fb_episode_browse_handouts_others");

            materialHelper.open(view.getContext());
        } else {
            EventLogger.getInstance().logEvent(getContext(), "fb_episode_download_handouts");

            materialHelper.download();
        }
    }
}
