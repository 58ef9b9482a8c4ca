package com.vallenix.android.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.play.page.common.mark.MarkListView;
import com.vallenix.android.module.video.play.page.common.ui.SpeedSelectView;
import com.vallenix.android.module.video.refact.webrtc.explore.view.message.ExploreMessageView;

/**
 * Binding for R.layout.video_normal_activity: the live and replay players' video with its gesture
 * area, the side panel (landscape) or the panel below (portrait), the more menu and the overlay, and
 * the containers of the player's bars, chat, questions, exercises, subtitles, notes, marks and speeds.
 */
public final class VideoNormalActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    public final FrameLayout gestureArea;
    public final TextView moreButton;
    public final LinearLayout morePanel;
    public final FrameLayout overlay;
    public final View overlayDismiss;
    public final FrameLayout portraitPanel;
    public final FrameLayout bottomInputContainer;
    public final FrameLayout sidePanel;
    public final FrameLayout videoContainer;
    public final FrameLayout overlayContainer;
    public final FrameLayout questionContainer;
    public final FrameLayout exerciseContainer;
    public final FrameLayout subtitleContainer;
    public final FrameLayout centerBarContainer;
    public final FrameLayout episodeListContainer;
    public final FrameLayout noteView;
    public final View lockMask;
    public final FrameLayout topBarContainer;
    public final FrameLayout bottomBarContainer;
    public final FrameLayout sideBarContainer;
    public final FrameLayout chatContainer;
    public final MarkListView markListView;
    public final SpeedSelectView speedPanel;
    public final FrameLayout inputContainer;
    public final ExploreMessageView messageView;
    public final LinearLayout topMessageBar;
    public final TextView topMessageText;
    public final FrameLayout progressContainer;

    private VideoNormalActivityBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        gestureArea = rootView.findViewById(R.id.gesture_area);
        moreButton = rootView.findViewById(R.id.more_button);
        morePanel = rootView.findViewById(R.id.more_panel);
        overlay = rootView.findViewById(R.id.overlay);
        overlayDismiss = rootView.findViewById(R.id.overlay_dismiss);
        portraitPanel = rootView.findViewById(R.id.portrait_panel);
        bottomInputContainer = rootView.findViewById(R.id.bottom_input_container);
        sidePanel = rootView.findViewById(R.id.side_panel);
        videoContainer = rootView.findViewById(R.id.video_container);
        overlayContainer = rootView.findViewById(R.id.overlay_container);
        questionContainer = rootView.findViewById(R.id.question_container);
        exerciseContainer = rootView.findViewById(R.id.exercise_container);
        subtitleContainer = rootView.findViewById(R.id.subtitle_container);
        centerBarContainer = rootView.findViewById(R.id.center_bar_container);
        episodeListContainer = rootView.findViewById(R.id.episode_list_container);
        noteView = rootView.findViewById(R.id.note_view);
        lockMask = rootView.findViewById(R.id.lock_mask);
        topBarContainer = rootView.findViewById(R.id.top_bar_container);
        bottomBarContainer = rootView.findViewById(R.id.bottom_bar_container);
        sideBarContainer = rootView.findViewById(R.id.side_bar_container);
        chatContainer = rootView.findViewById(R.id.chat_container);
        markListView = rootView.findViewById(R.id.mark_list_view);
        speedPanel = rootView.findViewById(R.id.speed_panel);
        inputContainer = rootView.findViewById(R.id.input_container);
        messageView = rootView.findViewById(R.id.message_view);
        topMessageBar = rootView.findViewById(R.id.top_message_area);
        topMessageText = rootView.findViewById(R.id.top_message);
        progressContainer = rootView.findViewById(R.id.progress_container);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoNormalActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_normal_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new VideoNormalActivityBinding((ConstraintLayout) root);
    }
}
