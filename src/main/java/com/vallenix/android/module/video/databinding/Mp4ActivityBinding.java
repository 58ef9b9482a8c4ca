package com.vallenix.android.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.play.page.common.mark.MarkListView;
import com.vallenix.android.module.video.play.page.common.ui.EpisodeInfoView;
import com.vallenix.android.module.video.play.page.common.ui.MediaSelectView;
import com.vallenix.android.module.video.play.page.common.ui.MoreSettingsView;
import com.vallenix.android.module.video.play.page.common.ui.SpeedSelectView;

/** Binding for R.layout.mp4_activity: the video with its bars and panels, the episode below it. */
public final class Mp4ActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    public final ConstraintLayout rootContainer;
    public final FrameLayout videoContainer;
    public final EpisodeInfoView episodeView;
    public final View lockMask;
    public final FrameLayout topBarContainer;
    public final FrameLayout bottomBarContainer;
    public final FrameLayout centerBarContainer;
    public final MarkListView markListView;
    public final MediaSelectView mediaSelectView;
    public final SpeedSelectView speedSelectView;
    public final MoreSettingsView moreSettingsView;
    public final FrameLayout episodeListContainer;

    private Mp4ActivityBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        rootContainer = rootView;
        videoContainer = rootView.findViewById(R.id.video_container);
        episodeView = rootView.findViewById(R.id.episode_view);
        lockMask = rootView.findViewById(R.id.lock_mask);
        topBarContainer = rootView.findViewById(R.id.top_bar_container);
        bottomBarContainer = rootView.findViewById(R.id.bottom_bar_container);
        centerBarContainer = rootView.findViewById(R.id.center_bar_container);
        markListView = rootView.findViewById(R.id.mark_list_view);
        mediaSelectView = rootView.findViewById(R.id.media_select_view);
        speedSelectView = rootView.findViewById(R.id.speed_select_view);
        moreSettingsView = rootView.findViewById(R.id.more_settings_view);
        episodeListContainer = rootView.findViewById(R.id.episode_list_container);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Mp4ActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.mp4_activity, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new Mp4ActivityBinding((ConstraintLayout) root);
    }
}
