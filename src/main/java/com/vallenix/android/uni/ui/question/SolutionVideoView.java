/*
 * Renders a card for a video episode attached to a solution and opens the episode's player when
 * the card is tapped. bindEpisode shows a one-time new tip per signed-in user, tracked by a
 * boolean in the host.common.pref store. It then fills the title, the teacher avatar and the
 * name-and-date line, and installs a click handler that builds a route from the API prefix, media
 * type and episode id. applyTheme shows a night overlay whenever the theme is not the day theme.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.theme.ThemePlugin;
import com.vallenix.android.uni.R;

import unnamed.ApiPrefix;
import unnamed.TimeFormatter;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.PrefStore;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.UserSession;

public class SolutionVideoView extends FbLinearLayout {
    @ViewId(R.id.solution_video_title)
    TextView titleView;
    @ViewId(R.id.solution_video_section_title)
    TextView sectionView;
    @ViewId(R.id.solution_video_teacher_infos)
    TextView timeView;
    @ViewId(R.id.solution_video_teacher_avatar)
    ImageView teacherAvatar;
    @ViewId(R.id.solution_video_click_area)
    View clickArea;
    @ViewId(R.id.solution_video_new_tip)
    View newTipView;
    @ViewId(R.id.solution_video_night_mark)
    View nightMarkView;

    public SolutionVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionVideoView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        // With a non-null root and no attach flag, the inflated layout is attached to this view.
        inflater.inflate(R.layout.solution_video_view, this);
        Injector.inject(this, this);
    }

    public void bindEpisode(final Episode episode) {
        // The flag defaults to true, so the first bind for a user shows the tip and clears it at
        // once. Every later bind for that user hides it.
        if (isNewTipShown()) {
            newTipView.setVisibility(VISIBLE);
            markTipShown();
        } else {
            newTipView.setVisibility(GONE);
        }

        titleView.setText(episode.getTitle());
        // Without a teacher, the avatar and time text keep whatever an earlier bind set.
        if (episode.getTeacher() != null) {
            ImageLoader.with(this).load(ImageUrls.getAvatarUrl(episode.getTeacher().getAvatar())).into(teacherAvatar);

            timeView.setText(String.format("%s    %s", episode.getTeacher().getName(),
                    TimeFormatter.formatDate(episode.getStartTime())));
        }

        clickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String prefix = ApiPrefix.getInstance().getPrefix();
                // Media type 0 opens a lecture video and type 1 a replay, both with downloads
                // disabled; any other type makes the tap do nothing. With prefix abc and id 42,
                // the lecture path is /abc/lecture/0/episode/42/video.
                if (episode.getMediaType() == 0) {
                    RouteRequest request = new RouteRequest.Builder()
                            .path(String.format("/%s/lecture/%s/episode/%s/video", prefix, 0, episode.getId()))
                            .param("downloadEnable", false).build();
                    Router.getInstance().route(getContext(), request);
                } else if (1 == episode.getMediaType()) {
                    RouteRequest request = new RouteRequest.Builder()
                            .path(String.format("/%s/video/replay/%s", prefix, episode.getId()))
                            .param("downloadEnable", false).build();
                    Router.getInstance().route(getContext(), request);
                }
            }
        });
    }

    private boolean isNewTipShown() {
        return PrefStore.get("host.common.pref",
                getTipKey(), true);
    }

    private void markTipShown() {
        PrefStore.put("host.common.pref",
                getTipKey(), false);
    }

    /**
     * The key is per user; user id 7 gives solution.video.tip_7.
     */
    private String getTipKey() {
        return String.format("%s_%s", "solution.video.tip",
                UserSession.getInstance().getUserId());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Any theme other than DAY shows the mark.
        if (ThemePlugin.THEME.DAY == getThemePlugin().getCurrentTheme()) {
            nightMarkView.setVisibility(GONE);
        } else {
            nightMarkView.setVisibility(VISIBLE);
        }
        getThemePlugin().setTextColor(sectionView, R.color.text_title);
    }
}
