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

/**
 * Binding for R.layout.video_normal_activity: the live and replay players' video with its gesture
 * area, the side panel (landscape) or the panel below (portrait), the more menu and the overlay.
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
    public final FrameLayout sidePanel;
    public final FrameLayout videoContainer;

    private VideoNormalActivityBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        gestureArea = rootView.findViewById(R.id.gesture_area);
        moreButton = rootView.findViewById(R.id.more_button);
        morePanel = rootView.findViewById(R.id.more_panel);
        overlay = rootView.findViewById(R.id.overlay);
        overlayDismiss = rootView.findViewById(R.id.overlay_dismiss);
        portraitPanel = rootView.findViewById(R.id.portrait_panel);
        sidePanel = rootView.findViewById(R.id.side_panel);
        videoContainer = rootView.findViewById(R.id.video_container);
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
