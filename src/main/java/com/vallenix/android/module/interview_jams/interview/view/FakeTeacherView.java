/*
 * Shows a muted video tile with a numbered label and an empty-state view for the interview room.
 * initView inflates the layout and binds the three child views, and every other method relies on
 * those bindings. loadVideo either reveals the empty view for a missing URL or configures and
 * starts the player, and stopVideo, pauseVideo and the detach hook then drive that same player.
 */
package com.vallenix.android.module.interview_jams.interview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.videoplayer.FbVideoView;
import com.google.android.exoplayer2.ExoPlayer;

import unnamed.CollectionUtils;
import unnamed.MediaListener;
import unnamed.LogTags;
import unnamed.LogManager;

public class FakeTeacherView extends FbFrameLayout {

    @BindView(R.id.fake_teacher_video)
    public FbVideoView videoView;
    @BindView(R.id.fake_teacher_number)
    public TextView numberView;
    @BindView(R.id.fake_teacher_video_empty)
    public View videoEmptyView;

    public FakeTeacherView(Context context) {
        super(context);
    }

    public FakeTeacherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FakeTeacherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.interview_jams_live_fake_teacher, this);
        ButterKnife.bind(this);
        videoView.setScaleType(4);
    }

    public void stopVideo() {
        videoView.stop();
    }

    /**
     * An empty URL, as judged by CollectionUtils.isEmpty, only logs and shows the empty view. The
     * player is left untouched in that case, so an earlier video keeps whatever state it had.
     */
    public void loadVideo(String videoUrl) {
        if (CollectionUtils.isEmpty(videoUrl)) {
            LogManager.logger.error(LogTags.TAG, String.format("live page, empty fake teacher video"));
            videoEmptyView.setVisibility(VISIBLE);
        } else {
            videoEmptyView.setVisibility(GONE);
            // On completion the player seeks to a random point, and the cast truncates the result:
            // with a duration of 60000 and Math.random() returning 0.25, it seeks to 15000.
            videoView.setMediaListener(new MediaListener() {
                @Override
                public void onCompletion() {
                    // Jump to a random position in the looping video
                    videoView.seekTo((int) (Math.random() * videoView.getDuration()));
                }
            });
            videoView.setVideoPath(videoUrl, true);
            // Repeat mode and volume are applied to the player that getPlayer returns after the
            // path is set and before start. Volume is zeroed only when that player is an
            // ExoPlayer.
            videoView.getPlayer().setRepeatMode(2);
            if (videoView.getPlayer() instanceof ExoPlayer) {
                ((ExoPlayer) videoView.getPlayer()).setVolume(0f);
            }
            videoView.start();
        }
    }

    public void pauseVideo() {
        videoView.pause();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field may already be null if the bindings were cleared, so release is guarded.
        if (videoView != null) {
            videoView.release();
        }
    }

    public void setNumber(int number) {
        // %2d pads the number to two characters, so 3 becomes " 3" and 12 stays "12". Three-digit
        // numbers widen the label.
        numberView.setText(String.format("%2d. 考官", number));
    }
}
