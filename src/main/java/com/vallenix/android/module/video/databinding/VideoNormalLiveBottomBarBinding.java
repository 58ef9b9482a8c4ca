package com.vallenix.android.module.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.video.R;

/**
 * Binding for R.layout.video_normal_live_bottom_bar, one field for each view id in the layout.
 */
public final class VideoNormalLiveBottomBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    public final TextView bottomBarFullScreenSwitch;
    public final TextView bottomBarPage;
    public final TextView bottomBarPageCount;
    public final LinearLayout bottomBarInfo;
    public final TextView bottomBarOrientationSwitch;
    public final TextView bottomBarTitle;
    public final ImageView bottomBarVideoSwitch;
    public final TextView bottomBarEpisodeList;
    public final View bottomBarBackground;

    private VideoNormalLiveBottomBarBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        bottomBarFullScreenSwitch = rootView.findViewById(R.id.bottom_bar_full_screen_switch);
        bottomBarPage = rootView.findViewById(R.id.bottom_bar_page);
        bottomBarPageCount = rootView.findViewById(R.id.bottom_bar_page_count);
        bottomBarInfo = rootView.findViewById(R.id.bottom_bar_info);
        bottomBarOrientationSwitch = rootView.findViewById(R.id.bottom_bar_orientation_switch);
        bottomBarTitle = rootView.findViewById(R.id.bottom_bar_title);
        bottomBarVideoSwitch = rootView.findViewById(R.id.bottom_bar_video_switch);
        bottomBarEpisodeList = rootView.findViewById(R.id.bottom_bar_episode_list);
        bottomBarBackground = rootView.findViewById(R.id.bottom_bar_background);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoNormalLiveBottomBarBinding bind(@NonNull View view) {
        return new VideoNormalLiveBottomBarBinding((ConstraintLayout) view);
    }
}
